package com.dravorio.addictive.home.block.model;

/**
 * A config answer as received (decoded JSON text), kept in the cache.
 */
public class CachedConfig {
    private String data;

    public void parse(String json) {
        data = json;
    }

    public String getData() {
        return data;
    }

    public String getContent() {
        return data;
    }
}
