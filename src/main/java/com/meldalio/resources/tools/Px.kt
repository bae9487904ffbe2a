package com.meldalio.resources.tools

/**
 * Value in pixel.
 */
@JvmInline
value class Px(val value: Float)
