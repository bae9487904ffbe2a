package com.meldalio.resources.tools

/**
 * Value in scale-independent pixel.
 */
@JvmInline
value class Sp(val value: Float)
