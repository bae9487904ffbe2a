/*
 * Base for one service's server-side logic: a subclass registers typed read, write and notify
 * handlers for its characteristics and descriptors inside onSetup, and incoming requests are
 * routed by UUID to those handlers. Each handler pairs a DataConverter from the factory with the
 * subclass's lambda, turning raw bytes into typed values and back. Setup is deferred until the
 * first incoming request, so onSetup runs once per instance. connect must be called before notify
 * or performDisconnect, because both use the lateinit remote access.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.binarydata.BinaryData
import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Service
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.specification.CharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.DescriptorSpecification
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition
import java.util.UUID

public abstract class ServerGattAccess<TDefinition: ServerDefinition> internal constructor(
    public val definition: TDefinition,
    instanceId: Int,
    private val dataConverterFactory: DataConverterFactory
) {
    /**
     * Set only after onSetup returns, so if onSetup throws, the next request calls it again.
     */
    private var isSetup: Boolean = false
    public val serviceId: Service.Id = Service.Id(definition.uuid, instanceId)

    /**
     * Four separate maps keep characteristic and descriptor handlers apart, so a read handler and
     * a write handler for the same UUID can coexist because they live in different maps.
     */
    private val characteristicReadHandlerMap = HandlerMap<CharacteristicId, ReadRequestHandler<out Any>>()
    private val characteristicWriteHandlerMap = HandlerMap<CharacteristicId, WriteRequestHandler<out Any>>()
    private val descriptorReadHandlerMap = HandlerMap<DescriptorId, ReadRequestHandler<out Any>>()
    private val descriptorWriteHandlerMap = HandlerMap<DescriptorId, WriteRequestHandler<out Any>>()

    protected abstract fun onSetup()
    public open fun onDisconnect() { }

    private fun requireSetup() {
        if(!isSetup) {
            onSetup()
            isSetup = true
        }
    }

    /**
     * Assigned by connect; reading it before then throws UninitializedPropertyAccessException,
     * which affects both notify and performDisconnect.
     */
    private lateinit var remoteServerGattAccess: RemoteServerGattAccess

    public fun connect(remoteServerGattAccess: RemoteServerGattAccess) {
        this.remoteServerGattAccess = remoteServerGattAccess
    }

    protected fun performDisconnect(status: GattStatus = GattStatus.Success) {
        remoteServerGattAccess.disconnect(status)
    }

    /**
     * Meant to be called from onSetup; it registers a converter-backed handler keyed by this
     * characteristic's UUID, and a second registration for the same UUID throws
     * BluetoothException.
     */
    protected fun <TValue: Any> CharacteristicSpecification.Readable<TValue>.onRead(action: () -> TValue) {
        characteristicReadHandlerMap.add(
            CharacteristicId(uuid = this.uuid),
            ReadRequestHandler(
                dataConverterFactory.get(valueType),
                action
            )
        )
    }

    protected fun <TValue: Any> CharacteristicSpecification.Writable<TValue>.onWrite(action: (TValue) -> Unit) {
        characteristicWriteHandlerMap.add(
            CharacteristicId(uuid = this.uuid),
            WriteRequestHandler(
                dataConverterFactory.get(valueType),
                onWriteAction = action
            )
        )
    }

    protected fun <TValue: Any> CharacteristicSpecification.Notifiable<TValue>.notify(value: TValue) {
        // The value is encoded at once into a fresh DataWriter, which is then sent as the
        // BinaryData payload.
        val data = DataWriter().apply { dataConverterFactory.get(valueType).toGattData(this, value) }
        remoteServerGattAccess.notifyCharacteristicChanged(Characteristic.Id(serviceId, uuid, 0), data)
    }

    /**
     * Keyed by the owning characteristic's UUID plus this descriptor's UUID, so the same
     * descriptor UUID under two characteristics gets two independent handlers.
     */
    protected fun <TValue: Any> DescriptorSpecification.Readable<TValue>.onRead(action: () -> TValue) {
        descriptorReadHandlerMap.add(
            DescriptorId(characteristicId = characteristic.uuid, descriptorId = this.uuid),
            ReadRequestHandler(
                dataConverterFactory.get(valueType),
                action
            )
        )
    }

    protected fun <TValue: Any> DescriptorSpecification.Writable<TValue>.onWrite(action: (TValue) -> Unit) {
        descriptorWriteHandlerMap.add(
            DescriptorId(characteristicId = characteristic.uuid, descriptorId = this.uuid),
            WriteRequestHandler(
                dataConverterFactory.get(valueType),
                action
            )
        )
    }


    // Incoming requests; handlers are registered lazily on the first request
    public fun onCharacteristicRead(characteristicUuid: UUID): BinaryData {
        // A UUID with no registered handler reaches HandlerMap.get and throws BluetoothException
        // rather than returning empty data.
        requireSetup()
        return characteristicReadHandlerMap[CharacteristicId(characteristicUuid)].onRead()
    }

    public fun onCharacteristicWrite(characteristicUuid: UUID, data: BinaryData) {
        requireSetup()
        return characteristicWriteHandlerMap[CharacteristicId(characteristicUuid)].onWrite(data)
    }

    public fun onDescriptorRead(characteristicUuid: UUID, descriptorUuid: UUID): BinaryData {
        requireSetup()
        return descriptorReadHandlerMap[DescriptorId(characteristicUuid, descriptorUuid)].onRead()
    }

    public fun onDescriptorWrite(characteristicUuid: UUID, descriptorUuid: UUID, data: BinaryData) {
        requireSetup()
        return descriptorWriteHandlerMap[DescriptorId(characteristicUuid, descriptorUuid)].onWrite(data)
    }


    // data classes that can be used as key id in a map
    private data class CharacteristicId(private val uuid: UUID)
    /**
     * Data class equality makes two ids built from equal UUIDs the same map key.
     */
    private data class DescriptorId(private val characteristicId: UUID, private val descriptorId: UUID)

    /**
     * Simplified map kind class which cancels out using an ID more then once.
     */
    private class HandlerMap<TId, THandler> {
        private val map = HashMap<TId, THandler>()

        fun add(id: TId, handler: THandler) {
            if(map.containsKey(id)) throw BluetoothException("Already a handler specified for $id")
            this.map[id] = handler
        }

        operator fun get(id: TId): THandler {
            return map[id] ?: throw BluetoothException("No handler defined for $id")
        }
    }

    private class ReadRequestHandler<TValue: Any>(
        private val converter: DataConverter<TValue>,
        private val onReadAction: () -> TValue
    ) {
        fun onRead(): BinaryData {
            // The action runs on every read, so the returned bytes reflect the value at the time
            // of the request.
            return DataWriter().also { converter.toGattData(it, onReadAction()) }
        }
    }

    private class WriteRequestHandler<TValue: Any>(
        private val converter: DataConverter<TValue>,
        private val onWriteAction: (TValue) -> Unit
    ) {
        fun onWrite(data: BinaryData) {
            // The incoming bytes are wrapped in a DataReader and decoded by the converter before
            // the typed value reaches the registered action; nothing here catches, so an exception
            // from decoding or from the action reaches the caller.
            onWriteAction(converter.toValue(DataReader(data.bytes)))
        }
    }
}
