/*
 * Converts RaceDomainModel to and from any kotlinx.serialization format by hand, one element at a
 * time. The descriptor declares fifteen elements in a fixed order, and childSerializers, serialize
 * and deserialize all address them by the same indices. serialize writes every element in index
 * order and writes nulls explicitly. deserialize accepts elements in whatever order the decoder
 * reports them and records each one in a bitmask. It builds the model only after all fifteen are
 * present. Timestamps go through OffsetDateTimeSerializer, and steps go through a list of
 * RaceStepDomainModelSerializer.
 */
@file:OptIn(InternalSerializationApi::class)

package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import app.race.database.OffsetDateTimeSerializer
import java.time.OffsetDateTime

/**
 * As an object, one instance serves every call, and it holds no mutable state; all state for a
 * single decode lives in local variables of deserialize.
 */
object RaceDomainModelSerializer : GeneratedSerializer<RaceDomainModel> {
    /**
     * Order of element calls fixes the element indices 0 to 14 that childSerializers,
     * deserialize and serialize all rely on. Every element is marked non-optional.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.drasara.nextgp_f1motogp.domain.RaceDomainModel") {
        // Taking each element descriptor from childSerializers keeps the descriptor in step with
        // the serializers actually used; childSerializers must not read descriptor, because that
        // property is still being initialized here.
        val c = childSerializers()
        element("id", c[0].descriptor)
        element("title", c[1].descriptor)
        element("season", c[2].descriptor)
        element("index", c[3].descriptor)
        element("start", c[4].descriptor)
        element("end", c[5].descriptor)
        element("timezone", c[6].descriptor)
        element("latitude", c[7].descriptor)
        element("longitude", c[8].descriptor)
        element("type", c[9].descriptor)
        element("trackName", c[10].descriptor)
        element("countryCode", c[11].descriptor)
        element("countryName", c[12].descriptor)
        element("cityName", c[13].descriptor)
        element("steps", c[14].descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val str = String.serializer()
        // OffsetDateTimeSerializer is an object and is used as is, while the other serializers
        // come from the companion serializer() functions.
        val date = OffsetDateTimeSerializer
        val f = Float.serializer()
        // Entries must line up with the descriptor indices. Elements 6 to 8 and 10 to 13 are
        // nullable.
        return arrayOf<KSerializer<*>>(str, str, str, str, date, date, str.nullable, f.nullable, f.nullable, RaceType.serializer(), str.nullable, str.nullable, str.nullable, str.nullable, ListSerializer(RaceStepDomainModelSerializer))
    }

    /**
     * Reads elements until decodeElementIndex returns -1, CompositeDecoder.DECODE_DONE. If the
     * same index appears twice, the later value replaces the earlier one.
     */
    override fun deserialize(decoder: Decoder): RaceDomainModel {
        val c: CompositeDecoder = decoder.beginStructure(descriptor)

        // Each slot starts as null, so seen is the only way to tell an element that was absent
        // from a nullable element that was read as an explicit null.
        var raceId: String? = null
        var title: String? = null
        var season: String? = null
        var index: String? = null
        var start: OffsetDateTime? = null
        var end: OffsetDateTime? = null
        var timezone: String? = null
        var latitude: Float? = null
        var longitude: Float? = null
        var type: RaceType? = null
        var trackName: String? = null
        var countryCode: String? = null
        var countryName: String? = null
        var cityName: String? = null
        var steps: List<RaceStepDomainModel>? = null

        // Bit n is set once element n has been read
        var seen = 0
        var running = true
        while (running) {
            // Any value other than -1 and 0 to 14, including CompositeDecoder.UNKNOWN_NAME, falls
            // through to else and throws.
            when (val elementIndex = c.decodeElementIndex(descriptor)) {
                -1 -> running = false
                // Index n sets bit n, which is 1 shl n: index 0 sets 0x1, index 4 sets 0x10 and
                // index 14 sets 0x4000.
                0 -> { raceId = c.decodeStringElement(descriptor, 0); seen = seen or 0x1 }
                1 -> { title = c.decodeStringElement(descriptor, 1); seen = seen or 0x2 }
                2 -> { season = c.decodeStringElement(descriptor, 2); seen = seen or 0x4 }
                3 -> { index = c.decodeStringElement(descriptor, 3); seen = seen or 0x8 }
                // The current value is passed as previousValue so a format that supports it can
                // combine repeated occurrences; on the first read it is null.
                4 -> { start = c.decodeSerializableElement(descriptor, 4, OffsetDateTimeSerializer, start); seen = seen or 0x10 }
                5 -> { end = c.decodeSerializableElement(descriptor, 5, OffsetDateTimeSerializer, end); seen = seen or 0x20 }
                6 -> { timezone = c.decodeNullableSerializableElement(descriptor, 6, String.serializer(), timezone); seen = seen or 0x40 }
                7 -> { latitude = c.decodeNullableSerializableElement(descriptor, 7, Float.serializer(), latitude); seen = seen or 0x80 }
                8 -> { longitude = c.decodeNullableSerializableElement(descriptor, 8, Float.serializer(), longitude); seen = seen or 0x100 }
                9 -> { type = c.decodeSerializableElement(descriptor, 9, RaceType.serializer(), type); seen = seen or 0x200 }
                10 -> { trackName = c.decodeNullableSerializableElement(descriptor, 10, String.serializer(), trackName); seen = seen or 0x400 }
                11 -> { countryCode = c.decodeNullableSerializableElement(descriptor, 11, String.serializer(), countryCode); seen = seen or 0x800 }
                12 -> { countryName = c.decodeNullableSerializableElement(descriptor, 12, String.serializer(), countryName); seen = seen or 0x1000 }
                13 -> { cityName = c.decodeNullableSerializableElement(descriptor, 13, String.serializer(), cityName); seen = seen or 0x2000 }
                14 -> { steps = c.decodeSerializableElement(descriptor, 14, ListSerializer(RaceStepDomainModelSerializer), steps); seen = seen or 0x4000 }
                else -> throw SerializationException("Unexpected index $elementIndex")
            }
        }
        // Closes the structure opened by beginStructure before validation runs, so the decoder
        // finishes consuming it even when required fields turn out to be missing.
        c.endStructure(descriptor)

        // Fields absent from the input are still null here; every element is required.
        if ((seen and 0x7fff) != 0x7fff) {
            // Compares seen with the mask 0x7fff, which covers bits 0 to 14, to report which
            // elements are missing. For example, input lacking only timezone gives seen 0x7fbf,
            // and timezone is reported as missing even though it is nullable.
            throwMissingFieldException(seen, 0x7fff, descriptor)
        }
        // All fifteen bits are set at this point, so each non-nullable element was read by a
        // non-nullable serializer and the !! assertions hold; nullable elements pass through
        // exactly as they were read.
        return RaceDomainModel(raceId!!, title!!, season!!, index!!, start!!, end!!, timezone, latitude, longitude, type!!, trackName, countryCode, countryName, cityName, steps!!)
    }

    /**
     * Writes all fifteen elements unconditionally, including null values, so output from this
     * method always supplies every bit that deserialize requires.
     */
    override fun serialize(encoder: Encoder, value: RaceDomainModel) {
        val c: CompositeEncoder = encoder.beginStructure(descriptor)
        c.encodeStringElement(descriptor, 0, value.id)
        c.encodeStringElement(descriptor, 1, value.title)
        c.encodeStringElement(descriptor, 2, value.season)
        c.encodeStringElement(descriptor, 3, value.index)
        c.encodeSerializableElement(descriptor, 4, OffsetDateTimeSerializer, value.start)
        c.encodeSerializableElement(descriptor, 5, OffsetDateTimeSerializer, value.end)
        c.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.timezone)
        c.encodeNullableSerializableElement(descriptor, 7, Float.serializer(), value.latitude)
        c.encodeNullableSerializableElement(descriptor, 8, Float.serializer(), value.longitude)
        c.encodeSerializableElement(descriptor, 9, RaceType.serializer(), value.type)
        c.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.trackName)
        c.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.countryCode)
        c.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.countryName)
        c.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.cityName)
        // Each step is written through RaceStepDomainModelSerializer inside a list, matching the
        // serializer that childSerializers declares for element 14.
        c.encodeSerializableElement(descriptor, 14, ListSerializer(RaceStepDomainModelSerializer), value.steps)
        c.endStructure(descriptor)
    }
}
