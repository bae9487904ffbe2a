package com.meldalio.binarydata

fun ULong.safeToUInt40(): ULong {
    require(this <= UInt40.MaxValue){
        "Value cannot be converted safely.\n" +
                "expected range: ${UInt40.MinValue}..${UInt40.MaxValue}\n" +
                "value: $this"
    }
    return this
}
