/*
 * Base for characteristics that run reads, writes and change subscriptions as actions on a shared
 * GattConnection, and that keep their descriptors in a list looked up by Id. Subclasses supply the
 * concrete actions through the three create methods and register descriptors with add. Each read,
 * write or observe call builds a fresh action, enqueues it on the connection and returns the
 * action's Rx result. The suspend and Flow variants simply wrap those Rx calls.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.async.bridge.asFlow
import com.meldalio.async.bridge.awaitRx
import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.access.GattAccessException
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import rx.Completable
import rx.Observable
import rx.Single
import com.meldalio.bluecandy.api.gatt.access.Characteristic as BlueCandyCharacteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor as BlueCandyDescriptor

internal abstract class Characteristic(
    protected val gattConnection: GattConnection
) : BlueCandyCharacteristic {

    /**
     * Kept in insertion order; every lookup scans it linearly and returns the first match.
     */
    private val descriptorList = mutableListOf<BlueCandyDescriptor>()

    abstract override val id: BlueCandyCharacteristic.Id
    /**
     * Returns the backing list itself, so descriptors added later also show up through a reference
     * taken earlier.
     */
    override val descriptors: Collection<BlueCandyDescriptor> get() = descriptorList

    /**
     * A second descriptor whose Id equals one already present is rejected with
     * GattAccessException, and the list is left unchanged.
     */
    protected fun add(descriptor: BlueCandyDescriptor) {
        val existingDescriptor = getOrNull(descriptor.id)
        if (existingDescriptor != null)
            throw GattAccessException(
                "Descriptor with same ID is already present in characteristic.\n" +
                        "descriptor id: ${descriptor.id}"
            )

        descriptorList.add(descriptor)
    }

    /**
     * Matches only on the UUID part of the Id, so if two descriptors share a UUID under different
     * Ids, the one added first is returned.
     */
    override operator fun get(descriptorUuid: UUID) = descriptorList.firstOrNull {
        it.id.uuid == descriptorUuid
    } ?: throw GattAccessException("Descriptor with UUID not available: $descriptorUuid")

    @Throws(GattAccessException::class)
    override operator fun get(descriptorId: BlueCandyDescriptor.Id): BlueCandyDescriptor {
        return getOrNull(descriptorId)
            ?: throw GattAccessException("Descriptor not available: $descriptorId")
    }

    override fun getOrNull(descriptorId: BlueCandyDescriptor.Id): BlueCandyDescriptor? =
        descriptorList.firstOrNull { it.id == descriptorId }

    override suspend fun read(timeoutMillis: Long) = readRx(timeoutMillis).awaitRx()

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * The 30 second default applies only to Rx callers; read passes its own timeout straight
     * through.
     */
    fun readRx(
        timeoutMillis: Long = 30_000L
    ): Single<DataReader> {
        val action = createReadAction(timeoutMillis)
        gattConnection.enqueueAction(action)
        return action.onResult
    }

    override suspend fun write(
        dataWriter: DataWriter,
        timeoutMillis: Long
    ) = writeRx(dataWriter, timeoutMillis).awaitRx()

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    fun writeRx(
        dataWriter: DataWriter,
        timeoutMillis: Long = 30_000L
    ): Completable {
        val action = createWriteAction(dataWriter, timeoutMillis)
        gattConnection.enqueueAction(action)
        return action.onDone
    }

    /**
     * Subscribe to an observable, that will be completed upon failure or on GATT
     * connection loss.
     */
    override fun observeChanges(): Flow<DataReader> = observeChangesRx().asFlow()

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("observeChanges()")
    )
    /**
     * The observe action is enqueued on every call, but the returned stream comes from the
     * connection's per-Id observable rather than from the action.
     */
    fun observeChangesRx(): Observable<DataReader> {
        val action = createObserveChangesAction()
        gattConnection.enqueueAction(action)
        return gattConnection.getCharacteristicChangedObservable(id)
    }

    protected abstract fun createReadAction(timeoutMillis: Long): ResultAction<DataReader>
    protected abstract fun createWriteAction(
        dataWriter: DataWriter,
        timeoutMillis: Long
    ): Action

    protected abstract fun createObserveChangesAction(): Action
}
