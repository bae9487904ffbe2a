/*
 * Check a descriptor's capability by its interface type, so a read-writable descriptor returns
 * true for both checks.
 */
@file:JvmName("DescriptorSpecificationKt")

package com.meldalio.bluecandy.api.gatt.specification

public fun DescriptorSpecification.isReadable(): Boolean {
    return this is DescriptorSpecification.Readable<*>
}

public fun DescriptorSpecification.isWritable(): Boolean {
    return this is DescriptorSpecification.Writable<*>
}
