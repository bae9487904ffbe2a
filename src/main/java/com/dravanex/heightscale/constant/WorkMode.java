/*
 * Maps a work mode byte to an enum: only 2 gives FAT, and every other value, including 1 and 0,
 * gives WEIGHT.
 */
package com.dravanex.heightscale.constant;

public enum WorkMode {
    WEIGHT(1), FAT(2);

    private final int code;

    WorkMode(int i) {
        this.code = i;
    }

    public static WorkMode createWorkMode(byte type) {
        switch (type) {
            case 2:
                return FAT;
            default:
                return WEIGHT;
        }
    }

    public int getCode() {
        return this.code;
    }
}
