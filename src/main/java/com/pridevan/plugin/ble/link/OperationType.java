/*
 * Kinds of operation a message carries, each constant paired with an integer code.
 */
package com.pridevan.plugin.ble.link;

public enum OperationType {
    Unknown(0),
    Read(1),
    Write(2),
    Enable(3),
    Disable(4),
    FileUpdating(5),
    CancelFileUpdating(6);

    /**
     * Codes run from 0 to 6 in declaration order.
     */
    private int code;


    OperationType(int code) {
        this.code = code;
    }


}
