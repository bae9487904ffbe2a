/*
 * Lists the failure results for scale feature setup, slim weight setup, sending recent measurement
 * data and reset. Each result carries a numeric code and a text description, and the LibResponse
 * interface exposes both.
 */
package com.dravanex.struct.brivolio.constant;

import com.dravanex.struct.blecenter.exception.LibResponse;

public enum BrivoLioResponse implements LibResponse {
    /**
     * The four codes run consecutively from 16001 to 16004, and getCode returns them unchanged.
     */
    SET_SCALE_FEATURE_CONFIG_FAIL(16001, "Set scale feature config fail"),
    SET_SLIM_WEIGHT_CONFIG_FAIL(16002, "Set slim weight config fail"),
    SEND_RECENT_MEASURE_DATA_FAIL(16003, "Send recent measure data fail"),
    RESET_FAIL(16004, "Reset fail");

    public final int code;
    public final String description;

    BrivoLioResponse(int code, String desc) {
        this.code = code;
        this.description = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Produces a JSON-shaped string nested under a BrivoLioResponse key; the description is
     * inserted as is, unescaped.
     */
    @Override
    public String toString() {
        return '{' +
                "\"BrivoLioResponse\": {" +
                "\"code\":" + code +
                ", \"description\": \"" + description + '"' +
                '}' +
                '}';
    }
}
