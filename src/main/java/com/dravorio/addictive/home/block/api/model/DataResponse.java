/*
 * Gson envelope for API replies, reading the JSON data field into a BaseModel.
 */
package com.dravorio.addictive.home.block.api.model;

import com.google.gson.annotations.SerializedName;

public class DataResponse {

    @SerializedName("data")
    private BaseModel data;

    public BaseModel getData(){
        return data;
    }
}
