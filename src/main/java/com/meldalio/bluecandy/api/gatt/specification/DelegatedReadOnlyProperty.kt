package com.meldalio.bluecandy.api.gatt.specification

import kotlin.reflect.KProperty

/**
 * To use these classes as read-only properties, one needs to write the following boilerplate:
 * ```
 *   private val descriptor = readWritableDescriptor("0000ABCD-0000-1000-8000-00805f9b34fb")
 *   public val descriptor: ReadWritableDescriptorSpecification<Int> by descriptor
 * ```
 * This does not look good at all, this is why this wrapper exists because with it the code looks just about right:
 * ```
 *   val descriptor: ReadWritableDescriptorSpecification<Int> by readWritableDescriptor("0000ABCD-0000-1000-8000-00805f9b34fb")
 * ```
 */
public class DelegatedReadOnlyProperty<out T>(private val value: T) {
    /**
     * Returns the same instance on every access. The descriptor was added to its list when this
     * wrapper was built, not when it is read.
     */
    public operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
