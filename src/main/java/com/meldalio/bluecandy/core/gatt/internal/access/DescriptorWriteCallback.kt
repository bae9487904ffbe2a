/*
 * Wraps one descriptor write result as a function: applying it to an Action forwards the stored
 * descriptor id and status to onDescriptorWrite.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class DescriptorWriteCallback(
    private val descriptorId: Descriptor.Id,
    private val status: GattStatus
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        action.onDescriptorWrite(descriptorId, status)
    }
}
