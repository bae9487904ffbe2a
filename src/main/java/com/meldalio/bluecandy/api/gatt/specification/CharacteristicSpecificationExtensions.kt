/*
 * Report a characteristic's capabilities by testing which nested interfaces it implements. A
 * read-writable characteristic passes both the readable and writable checks, because ReadWritable
 * extends both.
 */
@file:JvmName("CharacteristicSpecificationKt")

package com.meldalio.bluecandy.api.gatt.specification

public fun CharacteristicSpecification.isReadable(): Boolean {
    return this is CharacteristicSpecification.Readable<*>
}

public fun CharacteristicSpecification.isWritable(): Boolean {
    return this is CharacteristicSpecification.Writable<*>
}

public fun CharacteristicSpecification.isNotifiable(): Boolean {
    return this is CharacteristicSpecification.Notifiable<*>
}
