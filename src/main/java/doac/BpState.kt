/*
 * Holds a blood-pressure state value, a bp value and the source bytes, and prints them with the
 * bytes in hex.
 */
package doac

import doah.CodecUtils

class BpState(private val state: Int,private val bp:Int,private val sourceData:ByteArray) {

    override fun toString(): String {
        return """
                KcaBpState : 
                state : $state
                bp : $bp
                sourceData : ${CodecUtils.toHexString(sourceData)}
            """.trimIndent()
    }
}
