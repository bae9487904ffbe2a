/*
 * Public way to build a UByteArrayKey, whose constructor is internal to the module.
 */
package com.meldalio.crypto.twofish

fun UByteArray.toKey(): UByteArrayKey = UByteArrayKey(this)
