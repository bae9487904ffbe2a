/*
 * Inline value class holding a density-independent pixel amount as a Float.
 */
package com.meldalio.resources.tools

@JvmInline
value class Dp(val value: Float)
