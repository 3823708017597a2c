/*
 * Lets kotlinx.serialization read and write OffsetDateTime as a single string. deserialize
 * reverses serialize, because parse reads the ISO form that toString writes.
 */
package app.race.database

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.OffsetDateTime

/** An OffsetDateTime as its ISO 8601 text, offset included (e.g. 2024-03-02T15:00+01:00). */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    /**
     * A descriptor name should be unique among the serializers of a format, so the full class name
     * is used. STRING tells formats to expect a primitive string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.time.OffsetDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): OffsetDateTime = OffsetDateTime.parse(decoder.decodeString())
}
