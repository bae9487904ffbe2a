/*
 * Lists the prompt tone switch states with their byte codes, where NO_CHANGE is 0x0F; no byte
 * decoder is defined here.
 */
package com.dravanex.struct.brivolio.constant;

/**
 * 美化秤的提示音开关
 *
 */
public enum PromptToneSwitch {
    NO_CHANGE(0x0F),
    OFF(0x00),
    ON(0x01);
    public final int code;

    PromptToneSwitch(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
