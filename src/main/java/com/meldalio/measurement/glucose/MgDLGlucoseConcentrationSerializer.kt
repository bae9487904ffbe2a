/*
 * Writes a GlucoseConcentration as one bare double holding its mg/dL value, whatever unit the
 * instance stores, and reads a double back as mg/dL. So an mmol/L instance comes back tagged
 * MG_DL, and only the converted number survives the round trip.
 */
package com.meldalio.measurement.glucose

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object MgDLGlucoseConcentrationSerializer : KSerializer<GlucoseConcentration> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MgDLGlucoseConcentration", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: GlucoseConcentration) {
        encoder.encodeDouble(value.toMgDL().value)
    }

    override fun deserialize(decoder: Decoder): GlucoseConcentration {
        return GlucoseConcentration.fromMgDl(decoder.decodeDouble())
    }
}
