/*
 * Serializable base for response data that carries a token string. Gson fills it inside
 * DataResponse.
 */
package com.dravorio.addictive.home.block.api.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private String tokenInfo;

    public String getTokenInfo() {
        return tokenInfo;
    }

    public int getStatus(){
        throw null;
    }
}
