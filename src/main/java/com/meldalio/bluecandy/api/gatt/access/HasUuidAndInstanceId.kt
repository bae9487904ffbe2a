package com.meldalio.bluecandy.api.gatt.access

/**
 * Represents something that has an ID as described in [UuidAndInstanceId].
 */
public interface HasUuidAndInstanceId {
    /**
     * The ID as described in [UuidAndInstanceId].
     */
    public val id: UuidAndInstanceId
}
