/*
 * Base for descriptors whose reads and writes run as actions on a GattConnection. Subclasses build
 * the actions, while this class enqueues them and returns their Rx results, with suspend wrappers
 * on top.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.async.bridge.awaitRx
import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction
import rx.Completable
import rx.Single
import com.meldalio.bluecandy.api.gatt.access.Descriptor as BlueCandyDescriptor

internal abstract class Descriptor(
    protected val gattConnection: GattConnection
) : BlueCandyDescriptor {

    abstract override val id: BlueCandyDescriptor.Id

    override suspend fun read(): DataReader = readRx().awaitRx()

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * Unlike characteristic reads, there is no timeout parameter here; each call creates and
     * enqueues a new action.
     */
    fun readRx(): Single<DataReader> {
        val action = createReadAction()
        gattConnection.enqueueAction(action)
        return action.onResult
    }

    override suspend fun write(dataWriter: DataWriter) = writeRx(dataWriter).awaitRx()

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    /**
     * The returned Completable is the action's onDone, so it reports completion without carrying a
     * value.
     */
    fun writeRx(dataWriter: DataWriter): Completable {
        val action = createWriteAction(dataWriter)
        gattConnection.enqueueAction(action)
        return action.onDone
    }

    protected abstract fun createReadAction(): ResultAction<DataReader>
    protected abstract fun createWriteAction(dataWriter: DataWriter): Action
}
