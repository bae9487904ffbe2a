/*
 * Base class for typed access to one GATT service described by a ServiceDefinition. init must run
 * exactly once before anything else: it stores the GattAccess and converter factory, looks up the
 * service by the definition's UUID, verifies compatibility, derives the state flow and then calls
 * the onStart hook. Subclasses use the protected extension functions on characteristic and
 * descriptor specifications. Each one resolves the live Characteristic or Descriptor by UUID
 * through the cached service, picks a converter by the specification's value type, and converts
 * between raw GATT data and typed values. The forms for optional characteristics reuse the same
 * paths, and ifPresent checks for presence first.
 */
package com.meldalio.bluecandy.api.gatt.protocol

import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.access.Service
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.specification.CharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.DescriptorSpecification
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition.OptionalCharacteristic
import com.meldalio.bluecandy.api.gatt.specification.TypedCharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.TypedDescriptorSpecification
import com.meldalio.flowextension.mapStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

abstract class Protocol<TDefinition : ServiceDefinition>(
    protected val definition: TDefinition,
) {

    // initialized in init()
    protected lateinit var dataConverterFactory: DataConverterFactory
        private set

    // set in init()
    private lateinit var gattAccess: GattAccess

    // set in init().
    private var isInitialized = false

    // initialized in init()
    private lateinit var service: Service

    private var instanceId: Int = -1

    // initialized in init()
    lateinit var state: StateFlow<State>
        private set

    /**
     * Mirrors GattAccess.State value for value; init maps each access state to the entry with the
     * same name.
     */
    enum class State { Pending, Ready, Disconnected }

    open fun init(gattAccess: GattAccess, dataConverterFactory: DataConverterFactory) {
        // The flag is set before the service lookup and compatibility check, so a failed init
        // still counts and any second call throws IllegalStateException here.
        check(!isInitialized) { "Already initialized. Can only be initialized once." }
        this.isInitialized = true
        this.gattAccess = gattAccess
        this.dataConverterFactory = dataConverterFactory

        this.service = gattAccess.get(definition.serviceSpecification.uuid)
        // The service's own instanceId is passed along, so the compatibility check targets the
        // exact service instance that was just resolved.
        definition.verifyCompatibility(gattAccess, service.id.instanceId)

        // The mapped StateFlow follows every change of the access state; the exhaustive when must
        // be extended if GattAccess.State gains entries.
        this.state = gattAccess.state.mapStateFlow {
            when (it) {
                GattAccess.State.Pending -> State.Pending
                GattAccess.State.Ready -> State.Ready
                GattAccess.State.Disconnected -> State.Disconnected
            }
        }
        // onStart runs last, after service, converter factory and state are assigned, so overrides
        // may use all of them.
        onStart()
    }

    /**
     * Open so that subclasses can supply their own converter for a value class; by default the
     * choice is left entirely to the factory.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Any> getConverterForClass(clazz: KClass<T>) =
        dataConverterFactory.get(clazz)

    /**
     * The extension form lets subclasses write spec.read(); it forwards to the private overload,
     * whose TValue ties the converter type to the returned value.
     */
    protected suspend fun <TValue : Any, TCharacteristic> TCharacteristic.read(): TValue
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Readable<TValue> {
        return read(this)
    }

    /**
     * The converter is resolved before the device is touched; the raw data read from the
     * characteristic is passed straight to toValue.
     */
    private suspend fun <TValue : Any> read(characteristic: TypedCharacteristicSpecification<TValue>): TValue {
        val converter = getConverterForClass(characteristic.valueType)
        return getCharacteristic(characteristic)
            .read()
            .let { converter.toValue(it) }
    }

    protected suspend fun <TValue : Any, TCharacteristic> TCharacteristic.write(value: TValue)
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Writable<TValue> {
        write(characteristic = this, value)
    }

    /**
     * Each write uses a fresh DataWriter: the converter serializes the value into it, then the
     * whole buffer goes to the characteristic in one write.
     */
    private suspend fun <TValue : Any> write(characteristic: TypedCharacteristicSpecification<TValue>, value: TValue) {
        val converter = getConverterForClass(characteristic.valueType)
        val writer = DataWriter()

        converter.toGattData(writer, value)
        getCharacteristic(characteristic).write(writer)
    }

    protected suspend fun <TValue : Any, TDescriptor> TDescriptor.write(value: TValue)
            where TDescriptor : DescriptorSpecification,
                  TDescriptor : DescriptorSpecification.Writable<TValue> {
        write(descriptor = this, value)
    }

    /**
     * Same steps as the characteristic write, but the target is found through getDescriptor.
     */
    private suspend fun <TValue : Any> write(
        descriptor: TypedDescriptorSpecification<TValue>,
        value: TValue
    ) {
        val converter = getConverterForClass(descriptor.valueType)
        val writer = DataWriter()

        converter.toGattData(writer, value)
        getDescriptor(descriptor).write(writer)
    }

    protected suspend fun <TValue : Any, TDescriptor> TDescriptor.read(): TValue
            where TDescriptor : DescriptorSpecification,
                  TDescriptor : DescriptorSpecification.Readable<TValue> {
        return read(descriptor = this)
    }

    /**
     * Same steps as the characteristic read, but the target is found through getDescriptor.
     */
    private suspend fun <TValue : Any> read(
        descriptor: TypedDescriptorSpecification<TValue>,
    ): TValue {
        val converter = getConverterForClass(descriptor.valueType)
        return getDescriptor(descriptor)
            .read()
            .let { converter.toValue(it) }
    }

    protected fun <TValue : Any, TCharacteristic> TCharacteristic.observeChanges(): Flow<TValue>
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Notifiable<TValue> {
        return observeChanges(characteristic = this)
    }

    /**
     * Lookup and converter choice happen when this is called; the conversion then runs once for
     * each emitted notification, only while the flow is collected.
     */
    private fun <TValue : Any> observeChanges(
        characteristic: TypedCharacteristicSpecification<TValue>
    ): Flow<TValue> {
        val converter = getConverterForClass(characteristic.valueType)
        return getCharacteristic(characteristic)
            .observeChanges()
            .map { converter.toValue(it) }
    }

    /**
     * The optional forms only unwrap the specification and take the mandatory path without any
     * presence check; ifPresent is the guarded way.
     */
    protected suspend fun <TValue : Any, TCharacteristic> OptionalCharacteristic<TCharacteristic>.read(): TValue
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Readable<TValue> {
        return characteristic.read()
    }

    protected suspend fun <TValue : Any, TCharacteristic> OptionalCharacteristic<TCharacteristic>.write(value: TValue)
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Writable<TValue> {
        characteristic.write(value)
    }

    protected fun <TValue : Any, TCharacteristic> OptionalCharacteristic<TCharacteristic>.observeChanges(): Flow<TValue>
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Notifiable<TValue> {
        return characteristic.observeChanges()
    }

    protected suspend fun <TValue : Any, TCharacteristic> OptionalCharacteristic<TCharacteristic>.ifPresent(
        presentAction: suspend (TCharacteristic) -> Unit
    ) where TCharacteristic : CharacteristicSpecification,
            TCharacteristic : TypedCharacteristicSpecification<TValue> {
        // Delegates with an empty not-present action, so an absent characteristic is silently
        // skipped.
        ifPresent(presentAction) {}
    }

    protected suspend fun <TValue : Any, TCharacteristic> OptionalCharacteristic<TCharacteristic>.ifPresent(
        presentAction: suspend (TCharacteristic) -> Unit,
        notPresentAction: () -> Unit
    ) where TCharacteristic : CharacteristicSpecification,
            TCharacteristic : TypedCharacteristicSpecification<TValue> {
        // Presence is tested through getCharacteristicOrNull; the found Characteristic is
        // discarded and presentAction gets the specification, which it can pass to the extensions
        // above.
        val optionalCharacteristic = getCharacteristicOrNull(characteristic)
        if (optionalCharacteristic != null) {
            presentAction(characteristic)
        } else {
            notPresentAction()
        }
    }

    protected fun <TValue : Any> getCharacteristic(
        characteristic: TypedCharacteristicSpecification<TValue>
    ): Characteristic {
        // Lookup is by UUID only, within the service resolved in init; it needs init to have run
        // first.
        return service.get(characteristic.uuid)
    }

    protected fun <TValue : Any> getCharacteristicOrNull(
        characteristic: TypedCharacteristicSpecification<TValue>
    ): Characteristic? {
        return service.getOrNull(characteristic.uuid)
    }

    protected fun <TValue : Any> getDescriptor(
        descriptor: TypedDescriptorSpecification<TValue>
    ): Descriptor {
        // A descriptor is found in two steps: first its owning characteristic by that
        // characteristic's UUID, then the descriptor's own UUID within it.
        return service.get(descriptor.characteristic.uuid)
            .get(descriptor.uuid)
    }

    protected open fun onStart() {
        // Empty implementation. Sub classes may optionally override.
    }
}
