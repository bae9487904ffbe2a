/*
 * Wraps one descriptor read result as a function: applying it to an Action forwards the stored
 * descriptor id, data reader and status to onDescriptorRead.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class DescriptorReadCallback(
    private val descriptorId: Descriptor.Id,
    private val dataReader: DataReader,
    private val status: GattStatus
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        action.onDescriptorRead(descriptorId, dataReader, status)
    }
}
