/*
 * Maps a characteristic specification's readable, writable and notifiable checks into the
 * access-layer Properties value; the JvmName fixes the class name Java callers see as
 * CharacteristicKt.
 */
@file:JvmName("CharacteristicKt")

package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.specification.CharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.isNotifiable
import com.meldalio.bluecandy.api.gatt.specification.isReadable
import com.meldalio.bluecandy.api.gatt.specification.isWritable
import com.meldalio.bluecandy.api.gatt.access.Characteristic as BlueCandyCharacteristic

internal val CharacteristicSpecification.characteristicProperties: BlueCandyCharacteristic.Properties get() =
    BlueCandyCharacteristic.Properties(
        readable = isReadable(),
        writable = isWritable(),
        notifiable = isNotifiable()
    )
