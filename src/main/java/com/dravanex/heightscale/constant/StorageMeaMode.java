/*
 * Maps a storage measurement mode byte to an enum: 1 gives WEIGHT, 2 gives FAT, and any other
 * value, including 0, gives NOT_SUPPORT.
 */
package com.dravanex.heightscale.constant;

public enum StorageMeaMode {
    NOT_SUPPORT(0), WEIGHT(1), FAT(2);

    private final int code;

    StorageMeaMode(int i) {
        this.code = i;
    }

    public static StorageMeaMode createStorageMeaMode(byte type) {
        switch (type) {
            case 1:
                return WEIGHT;
            case 2:
                return FAT;
            default:
                return NOT_SUPPORT;
        }
    }

    public int getCode() {
        return this.code;
    }
}
