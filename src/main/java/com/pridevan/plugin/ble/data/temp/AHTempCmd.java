/*
 * Lists the thermometer command codes. Requests use 0xD_ values, each response uses 0xC_ with the
 * same low nibble, and error replies use 0xCE. getCmd maps a raw code back to a constant, and
 * getRequestCmd pairs a response with its request.
 */
package com.pridevan.plugin.ble.data.temp;

public enum  AHTempCmd {
    Unknown(0x00),
    StartMeasuring(0xd1),
    SyncTime(0xd2),
    SyncData(0xd3),
    ClearData(0xd4),
    QueryStatus(0xd5),
    ConfigMode(0xd6),
    NewSyncTime(0xD8),
    NewSyncData(0xD9),
    NewStartMeasuring(0xDA),

    StartMeasuringResp(0xc1),
    SyncTimeResp(0xc2),
    SyncDataResp(0xc3),
    ClearDataResp(0xc4),
    QueryStatusResp(0xc5),
    ConfigModeResp(0xc6),
    NewSyncTimeResp(0xC8),
    NewSyncDataResp(0xC9),
    NewStartMeasuringResp(0xca),
    ErrorDataResp(0xce);

    private int value;

    AHTempCmd(int value){
        this.value = value;
    }

    /**
     * A linear scan over values(); any code not listed returns Unknown rather than null.
     */
    public static AHTempCmd getCmd(int value){
        for (AHTempCmd cmd : AHTempCmd.values()) {
            if (cmd.getValue() == value) {
                return cmd;
            }
        }
        return Unknown;
    }

    public static AHTempCmd getRequestCmd(AHTempCmd cmd){
        // 0xCE would map to 0xDE, which no constant has, so this check returns Unknown directly.
        if(cmd == AHTempCmd.ErrorDataResp){
            return Unknown;
        }
        int value = cmd.getValue();
        // Keeps the low nibble and sets the high nibble to D, e.g. SyncDataResp 0xC3 gives 0xD3
        // SyncData; a request maps to itself, and Unknown gives 0xD0, which maps back to Unknown.
        value = value & 0x0F;
        return getCmd(0xD0 | value);
    }

    public int getValue() {
        return this.value;
    }
}
