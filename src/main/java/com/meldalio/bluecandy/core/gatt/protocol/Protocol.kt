/*
 * Adapts the api module's `Protocol` base class to a deprecated RxJava-style API for GATT
 * characteristics and descriptors. A subclass calls protected extension functions on its
 * specifications. Each one casts the specification to its typed form and hands it to a private
 * helper. The helper looks up the core `Characteristic` or `Descriptor` through the base class and
 * converts bytes with a converter from `dataConverterFactory`. `init` passes its arguments to the
 * base class and relays every disconnection event from the core `GattAccess` to `onDisconnected`.
 * Optional-characteristic overloads forward to the wrapped characteristic, and `ifPresentRx`
 * branches on whether the lookup returns null.
 */
package com.meldalio.bluecandy.core.gatt.protocol

import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.specification.CharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.DescriptorSpecification
import com.meldalio.bluecandy.api.gatt.specification.ServiceDefinition
import com.meldalio.bluecandy.api.gatt.specification.TypedCharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.TypedDescriptorSpecification
import com.meldalio.bluecandy.core.gatt.internal.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.access.Descriptor
import rx.Completable
import rx.Observable
import rx.Single

/**
 * Only the protected extension functions and `onDisconnected` are meant for subclasses; every
 * other member is a private helper they route through.
 */
@Deprecated(
    message = "Directly extend the superclass from the api module instead",
    ReplaceWith("Protocol", "com.meldalio.bluecandy.api.gatt.protocol.Protocol")
)
abstract class Protocol<TDefinition : ServiceDefinition>(
    definition: TDefinition,
) : com.meldalio.bluecandy.api.gatt.protocol.Protocol<TDefinition>(definition) {

    /**
     * Declared final so that no subclass can leave out the disconnection subscription. The cast
     * means `init` throws `ClassCastException` when given a `GattAccess` that is not the core
     * implementation.
     */
    final override fun init(gattAccess: GattAccess, dataConverterFactory: DataConverterFactory) {
        // The base class is initialized first, and only then does the subscription start
        // delivering events to `onDisconnected`.
        super.init(gattAccess, dataConverterFactory)
        (gattAccess as com.meldalio.bluecandy.core.gatt.internal.access.GattAccess).onDisconnected.subscribe { onDisconnected() }
    }

    @Deprecated(
        "Use state: StateFlow<State> instead",
        ReplaceWith("state")
    )
    /**
     * Does nothing by default; an override runs once for each event emitted by the core
     * `onDisconnected` stream.
     */
    protected open fun onDisconnected() = Unit

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * The converter is chosen by the specification's `valueType`, and each raw value emitted by
     * the core read is mapped through `converter.toValue`.
     */
    private fun <TValue : Any> readRx(
        characteristic: TypedCharacteristicSpecification<TValue>,
        timeoutMillis: Long,
    ): Single<TValue> {
        // The converter is fetched when this method is called, before anyone subscribes to the
        // returned `Single`, so a lookup problem surfaces at the call rather than inside the
        // stream.
        val converter = dataConverterFactory.get(characteristic.valueType)
        return getCharacteristicInternal(characteristic)
            .readRx(timeoutMillis)
            .map { converter.toValue(it) }
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * Unlike the characteristic overload, a descriptor read takes no timeout and passes none to
     * the core descriptor.
     */
    private fun <TValue : Any> readRx(
        descriptor: TypedDescriptorSpecification<TValue>,
    ): Single<TValue> {
        val converter = dataConverterFactory.get(descriptor.valueType)
        return getDescriptorInternal(descriptor)
            .readRx()
            .map { converter.toValue(it) }
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    /**
     * The value is encoded immediately into a fresh `DataWriter`, so the bytes sent are fixed at
     * call time even if the `Completable` is subscribed later.
     */
    private fun <TValue : Any> writeRx(
        characteristic: TypedCharacteristicSpecification<TValue>,
        value: TValue,
        timeoutMillis: Long,
    ): Completable {
        val converter = dataConverterFactory.get(characteristic.valueType)
        val writer = DataWriter()
        // The converter fills `writer` in place, and that same writer object is what the core
        // characteristic receives.
        converter.toGattData(writer, value)
        return getCharacteristicInternal(characteristic)
            .writeRx(writer, timeoutMillis)
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    private fun <TValue : Any> writeRx(
        descriptor: TypedDescriptorSpecification<TValue>,
        value: TValue,
    ): Completable {
        // Follows the same encode-then-send order as the characteristic write, but without a
        // timeout argument.
        val converter = dataConverterFactory.get(descriptor.valueType)
        val writer = DataWriter()
        converter.toGattData(writer, value)
        return getDescriptorInternal(descriptor)
            .writeRx(writer)
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("observeChanges()")
    )
    /**
     * Each notification from the core characteristic is decoded separately, so one raw update
     * yields one emitted value.
     */
    private fun <TValue : Any> observeChangesRx(
        characteristic: TypedCharacteristicSpecification<TValue>,
    ): Observable<TValue> {
        val converter = dataConverterFactory.get(characteristic.valueType)
        return getCharacteristicInternal(characteristic)
            .observeChangesRx()
            .map { converter.toValue(it) }
    }

    /**
     * This call uses the default timeout of 30 seconds. If you need a different delay, please, provide it directly
     * via the [timeoutMillis] argument. This takes in milliseconds.
     */
    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * The unchecked cast assumes that every `Readable<TValue>` specification is also a
     * `TypedCharacteristicSpecification<TValue>`. Only the class is checked at runtime, because
     * `TValue` is erased. With the default, the call times out after 30_000 ms, which is 30 s.
     */
    protected fun <TValue : Any, TCharacteristic> TCharacteristic.readRx(
        timeoutMillis: Long = 30_000L,
    ): Single<TValue> where TCharacteristic : CharacteristicSpecification,
                            TCharacteristic : CharacteristicSpecification.Readable<TValue> {
        @Suppress("UNCHECKED_CAST")
        val characteristic = this as TypedCharacteristicSpecification<TValue>
        return readRx(characteristic, timeoutMillis)
    }

    /**
     * This call uses the default timeout of 30 seconds. If you need a different delay, please, provide it directly
     * via the [timeoutMillis] argument. This takes in milliseconds.
     */
    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    /**
     * The same cast rule applies as for reads. The value's static type already matches `TValue`,
     * so the conversion can rely on the cast.
     */
    protected fun <TValue : Any, TCharacteristic> TCharacteristic.writeRx(
        value: TValue,
        timeoutMillis: Long = 30_000L,
    ): Completable where TCharacteristic : CharacteristicSpecification,
                         TCharacteristic : CharacteristicSpecification.Writable<TValue> {
        @Suppress("UNCHECKED_CAST")
        val characteristic = this as TypedCharacteristicSpecification<TValue>
        return writeRx(characteristic, value, timeoutMillis)
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    /**
     * The descriptor write has no timeout. It is delegated after the same unchecked cast to the
     * typed descriptor form.
     */
    protected fun <TValue : Any, TDescriptor> TDescriptor.writeRx(
        value: TValue,
    ): Completable where TDescriptor : DescriptorSpecification,
                         TDescriptor : DescriptorSpecification.Writable<TValue> {
        @Suppress("UNCHECKED_CAST")
        val descriptor = this as TypedDescriptorSpecification<TValue>
        return writeRx(descriptor, value)
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * Erasure means a wrong `TValue` would only show up when `converter.toValue` runs, not at this
     * cast.
     */
    protected fun <TValue : Any, TDescriptor> TDescriptor.readRx(): Single<TValue> where TDescriptor : DescriptorSpecification,
                                                                                   TDescriptor : DescriptorSpecification.Readable<TValue> {
        @Suppress("UNCHECKED_CAST")
        val descriptor = this as TypedDescriptorSpecification<TValue>
        return readRx(descriptor)
    }

    /* ---------- Observe changes ---------- */

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("observeChanges()")
    )
    /**
     * Requires the `Notifiable<TValue>` bound, and each subscriber receives the decoded values
     * produced by the private `observeChangesRx`.
     */
    protected fun <TValue : Any, TCharacteristic> TCharacteristic.observeChangesRx(): Observable<TValue> where TCharacteristic : CharacteristicSpecification,
                                                                                                          TCharacteristic : CharacteristicSpecification.Notifiable<TValue> {
        @Suppress("UNCHECKED_CAST")
        val characteristic = this as TypedCharacteristicSpecification<TValue>
        return observeChangesRx(characteristic)
    }

    /* ---------- Optional characteristics ---------- */

    /**
     * This call uses the default timeout of 30 seconds. If you need a different delay, please, provide it directly
     * via the [timeoutMillis] argument. This takes in milliseconds.
     */
    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("read()")
    )
    /**
     * No presence check is made here; the wrapped `characteristic` goes straight to the lookup.
     * Type arguments are written out so that `TValue` binds to this function's `TValue`.
     */
    protected fun <TValue : Any, TCharacteristic> ServiceDefinition.OptionalCharacteristic<TCharacteristic>.readRx(
        timeoutMillis: Long = 30_000L,
    ): Single<TValue> where TCharacteristic : CharacteristicSpecification,
                            TCharacteristic : CharacteristicSpecification.Readable<TValue> {
        return characteristic.readRx<TValue, TCharacteristic>(timeoutMillis)
    }

    /**
     * This call uses the default timeout of 30 seconds. If you need a different delay, please, provide it directly
     * via the [timeoutMillis] argument. This takes in milliseconds.
     */
    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("write()")
    )
    /**
     * `TValue` is inferred from `value` here, so no explicit type arguments are needed, unlike the
     * read and observe overloads.
     */
    protected fun <TValue : Any, TCharacteristic> ServiceDefinition.OptionalCharacteristic<TCharacteristic>.writeRx(
        value: TValue,
        timeoutMillis: Long = 30_000L,
    ): Completable where TCharacteristic : CharacteristicSpecification,
                         TCharacteristic : CharacteristicSpecification.Writable<TValue> {
        return characteristic.writeRx(value, timeoutMillis)
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("observeChanges()")
    )
    /**
     * Forwards to the wrapped characteristic without checking presence; call `ifPresentRx` first
     * when the characteristic may be absent.
     */
    protected fun <TValue : Any, TCharacteristic> ServiceDefinition.OptionalCharacteristic<TCharacteristic>.observeChangesRx(): Observable<TValue>
            where TCharacteristic : CharacteristicSpecification,
                  TCharacteristic : CharacteristicSpecification.Notifiable<TValue> {
        return characteristic.observeChangesRx<TValue, TCharacteristic>()
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("ifPresent()")
    )
    /**
     * A convenience overload that passes an empty lambda as the not-present branch, so an absent
     * characteristic is silently skipped.
     */
    protected fun <TValue : Any, TCharacteristic> ServiceDefinition.OptionalCharacteristic<TCharacteristic>.ifPresentRx(
        presentAction: TCharacteristic.() -> Unit,
    ) where TCharacteristic : CharacteristicSpecification,
            TCharacteristic : TypedCharacteristicSpecification<TValue> {
        ifPresentRx<TValue, TCharacteristic>(presentAction, {})
    }

    @Deprecated(
        "Use the Coroutine APIs whereever possible",
        ReplaceWith("ifPresent()")
    )
    protected fun <TValue : Any, TCharacteristic> ServiceDefinition.OptionalCharacteristic<TCharacteristic>.ifPresentRx(
        presentAction: TCharacteristic.() -> Unit,
        notPresentAction: () -> Unit = {},
    ) where TCharacteristic : CharacteristicSpecification,
            TCharacteristic : TypedCharacteristicSpecification<TValue> {
        // The lookup result is used only to choose a branch. `presentAction` runs synchronously
        // with the specification, not the found object, as its receiver.
        when (getCharacteristicOrNull(characteristic)) {
            null -> notPresentAction()
            else -> characteristic.presentAction()
        }
    }

    /**
     * Casts the base lookup result to the core `Characteristic`, which provides the Rx methods;
     * any other implementation causes a `ClassCastException`.
     */
    private fun <TValue : Any> getCharacteristicInternal(
        characteristic: TypedCharacteristicSpecification<TValue>,
    ) = getCharacteristic(characteristic) as Characteristic

    /**
     * Works like `getCharacteristicInternal`, but for descriptors: every Rx descriptor read and
     * write depends on this cast succeeding.
     */
    private fun <TValue : Any> getDescriptorInternal(
        descriptor: TypedDescriptorSpecification<TValue>,
    ) = getDescriptor(descriptor) as Descriptor
}
