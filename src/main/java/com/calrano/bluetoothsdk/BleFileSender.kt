package com.calrano.bluetoothsdk

/**
 * State of a file transfer to the band, fed by the replies its factories parse: the packet size
 * the band accepts (from the version reply), how many packets it confirmed, the last failure, and
 * what its differential-upgrade and send-file replies asked for.
 */
object BleFileSender {
    /**
     * Zero until setBufferSize is called; bufferSize returns this value unchanged.
     */
    private var packetSize: Int = 0
    val bufferSize: Int get() = packetSize
    var confirmedPackets: Int = 0
        private set
    var failureStatus: Int? = null
        private set
    var diffType: Int = 0
        private set
    var diffCheckInfo: List<Int> = emptyList()
        private set
    var sendFileV2Type: Int = 0
        private set
    var sendFileV2Status: Int = 0
        private set

    fun setBufferSize(size: Int) {
        packetSize = size
    }

    fun onProgress() {
        // Adds one per call, and no member of this object lowers it.
        confirmedPackets++
    }

    /**
     * The byte is widened with its sign, so status 0xF0 is stored as -16.
     */
    fun onFailure(status: Byte) = onFailure(status.toInt())

    fun onFailure(status: Int) {
        failureStatus = status
    }

    fun notifyDiff(type: Int, checkInfo: List<Int>) {
        diffType = type
        diffCheckInfo = checkInfo
    }

    fun notifySendFileV2(type: Int, status: Int) {
        sendFileV2Type = type
        sendFileV2Status = status
    }
}
