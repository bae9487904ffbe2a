package com.meldalio.bluecandy.api.gatt.access

import java.util.UUID

/**
 * Represents the ID of a GATT element.
 *
 * An ID consists of a UUID and Instance ID:
 *
 * The UUID refers to one or more elements with that UUID;
 * the Instance ID refers to exactly one element.
 */
public interface UuidAndInstanceId {

    /**
     * The [UUID] of the element with this [UuidAndInstanceId].
     */
    public val uuid: UUID

    /**
     * The instance ID belongs to the [uuid]
     * and must be unique.
     */
    public val instanceId: Int
}
