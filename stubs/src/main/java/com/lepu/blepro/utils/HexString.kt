// Stand-in for the Lepu BlePro SDK's HexString helper (only the member the code calls).
package com.lepu.blepro.utils

object HexString {
    /** Drops the NUL padding and blanks around a text read from a fixed-width field. */
    @JvmStatic
    fun trimStr(text: String): String = text.trim { it <= ' ' }
}
