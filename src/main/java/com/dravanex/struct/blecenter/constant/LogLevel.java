package com.dravanex.struct.blecenter.constant;

/**
 * Each level carries a fixed label, e.g. E gives "Level-E".
 */
public enum LogLevel {
    D("Level-D"),
    I("Level-I"),
    E("Level-E");

    public final String description;

    LogLevel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
