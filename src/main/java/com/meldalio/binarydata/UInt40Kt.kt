package com.meldalio.binarydata

fun ULong.safeToUInt40(): ULong {
    require(this <= UInt40.maxValue){
        "Value cannot be converted safely.\n" +
                "expected range: ${UInt40.minValue}..${UInt40.maxValue}\n" +
                "value: $this"
    }
    return this
}
