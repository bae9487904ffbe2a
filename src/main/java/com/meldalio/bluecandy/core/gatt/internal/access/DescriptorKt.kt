/*
 * Maps a descriptor specification's readable and writable checks into the access-layer Properties
 * value, which Java sees under the class name DescriptorKt.
 */
@file:JvmName("DescriptorKt")

package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.specification.DescriptorSpecification
import com.meldalio.bluecandy.api.gatt.specification.isReadable
import com.meldalio.bluecandy.api.gatt.specification.isWritable
import com.meldalio.bluecandy.api.gatt.access.Descriptor as BlueCandyDescriptor

internal val DescriptorSpecification.descriptorProperties: BlueCandyDescriptor.Properties get() =
    BlueCandyDescriptor.Properties(
        readable = isReadable(),
        writable = isWritable()
    )
