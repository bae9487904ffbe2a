/*
 * Models the outcome of a GATT operation as a closed set of statuses, each carrying a
 * human-readable message. Success is the only non-failure case. Any status code not covered by a
 * named object is carried by UnknownState.
 */
package com.meldalio.bluecandy.api.gatt

sealed class GattStatus(val message: String) {
    object Success : GattStatus("GATT operation completed successfully")

    /**
     * True for every status except Success, including UnknownState.
     */
    val failure
        get() = this !is Success

    object GattConnectionCongested : GattStatus("Remote device connection is congested.")
    object GattConnectionTerminatedByLocalHost : GattStatus("Connection terminate by local host")
    object GattConnectionTerminatedByPeerUser : GattStatus("Connection terminate by peer user")
    object GattConnectionTimeout : GattStatus("Connection timeout")
    object GattError : GattStatus("Gatt Error 133")
    object GattInsufficientAuthentication : GattStatus("Insufficient authentication for a given operation")
    object GattInsufficientEncryption : GattStatus("Insufficient encryption for a given operation")
    object GattInternalError : GattStatus("Gatt Internal Error 129")
    object GattInvalidAttributeLength : GattStatus("A write operation exceeds the maximum length of the attribute")
    object GattInvalidOffset : GattStatus("A read or write operation was requested with an invalid offset")
    object GattReadNotPermitted : GattStatus("GATT read operation is not permitted")
    object GattRequestNotSupported : GattStatus("The given request is not supported")
    object GattWriteNotPermitted : GattStatus("GATT write operation is not permitted")
    /**
     * As a data class, equality follows code and msg. The default message embeds the code, so code
     * 8 gives a message ending in "Status code: 8".
     */
    data class UnknownState(val code: Int, val msg: String = "GATT operation failed, errors unknown. Status code: $code") :
        GattStatus(msg)
}
