/*
 * Contract for result types: a numeric code plus a description, with success and matching decided
 * by code alone.
 */
package com.dravanex.struct.blecenter.exception;

public interface LibResponse {

    int getCode();

    String getDescription();

    default boolean isSuccess() {
        return match(LibCommonResponse.SUCCESS);
    }

    default boolean match(LibResponse response) {
        return this.getCode() == response.getCode();
    }
}
