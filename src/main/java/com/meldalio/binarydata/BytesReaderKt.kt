package com.meldalio.binarydata

/**
 * Throws when fewer bytes remain than required, e.g. position 6 of length 8 with 3 required.
 */
fun BytesReader.assertEnoughBytesLeft(minRequiredBytesLeft: Int) {
    if (currentPosition + minRequiredBytesLeft > length) {
        throw BinaryDataException("Not enough bytes in BytesReader to complete read operation\nminRequiredBytesLeft: $minRequiredBytesLeft\ncurrentPosition: $currentPosition\nlength: $length")
    }
}
