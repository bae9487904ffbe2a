/*
 * Converts Dp and Sp to and from Px using the implementer's density factors; the Int extensions
 * wrap plain numbers unchanged.
 */
package com.meldalio.resources.tools

interface PixelConverter {

    val density: Float
    val scaledDensity: Float

    /**
     * Adds 0.5 after scaling, so 10dp at density 1.5 yields Px(15.5); the reverse conversion does
     * not subtract it.
     */
    fun convertDpToPixel(dp: Dp) = Px(dp.value * density + 0.5f)
    fun convertPixelToDp(px: Px) = Dp(px.value / density)

    fun convertSpToPixel(sp: Sp) = Px(sp.value * scaledDensity)
    fun convertPixelToSp(px: Px) = Sp(px.value / scaledDensity)
}

val Int.px: Px
    get() = Px(toFloat())

val Int.sp: Sp
    get() = Sp(toFloat())

val Int.dp: Dp
    get() = Dp(toFloat())
