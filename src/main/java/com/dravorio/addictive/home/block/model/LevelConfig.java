package com.dravorio.addictive.home.block.model;

/**
 * One level's data object (JSON text) as received, kept in the cache.
 */
public class LevelConfig {
    private String data;

    public void parse(String json) {
        data = json;
    }

    public String getData() {
        return data;
    }
}
