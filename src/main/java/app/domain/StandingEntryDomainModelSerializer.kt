/*
 * Encodes and decodes StandingEntryDomainModel as a fifteen-element structure, whose index order
 * is fixed by the element calls in init and by the matching array from childSerializers. Only id,
 * name and standingId are non-nullable; the other twelve use nullable serializers, but their keys
 * are still required. deserialize collects the elements in any order into locals, marks one mask
 * bit per index, and constructs the entry only after all fifteen bits are present. serialize
 * writes every element in index order, nulls included, so its own output always satisfies the
 * decoder's check.
 */
package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object StandingEntryDomainModelSerializer : GeneratedSerializer<StandingEntryDomainModel> {
    override val descriptor: SerialDescriptor

    init {
        // Descriptors are taken by position, so adding an element means updating this list,
        // childSerializers, both when blocks and the mask constants together.
        val c = childSerializers()
        val serialDescriptor = buildClassSerialDescriptor(
            "com.example.nextgp_f1motogp.domain.StandingEntryDomainModel"
        ) {
            // Every element is non-optional. Nullable fields such as parentName still need
            // their key, but an explicit null is allowed.
            element("id", c[0].descriptor)
            element("parentName", c[1].descriptor)
            element("name", c[2].descriptor)
            element("countryCode", c[3].descriptor)
            element("color", c[4].descriptor)
            element("position", c[5].descriptor)
            element("races", c[6].descriptor)
            element("points", c[7].descriptor)
            element("diff", c[8].descriptor)
            element("poles", c[9].descriptor)
            element("wins", c[10].descriptor)
            element("podiums", c[11].descriptor)
            element("fastestLaps", c[12].descriptor)
            element("hatTricks", c[13].descriptor)
            element("standingId", c[14].descriptor)
        }

        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One nullable serializer per primitive type is shared by every element of that type.
        val nullableString = String.serializer().nullable
        val nullableInt = Int.serializer().nullable
        val nullableFloat = Float.serializer().nullable

        // The order here is the element index: 0 id, 1 parentName, 2 name, 3 countryCode, 4 color,
        // 5 position, 6 races, 7 points, 8 diff, 9 poles, 10 wins, 11 podiums, 12 fastestLaps, 13
        // hatTricks, 14 standingId.
        return arrayOf(
                Int.serializer(),
                nullableString,
                String.serializer(),
                nullableString,
                nullableString,
                nullableInt,
                nullableInt,
                nullableFloat,
                nullableFloat,
                nullableInt,
                nullableInt,
                nullableInt,
                nullableInt,
                nullableInt,
                String.serializer())
    }

    override fun deserialize(decoder: Decoder): StandingEntryDomainModel {
        // beginStructure must be paired with endStructure, which on success is reached only in the
        // -1 branch.
        val composite = decoder.beginStructure(descriptor)

        // A set bit n in mask means element n was decoded; index 14 maps to 16384, so all fifteen
        // bits together give 0x7fff.
        var mask = 0
        // id is a primitive Int and so starts at 0; the mask, not this value, shows whether it was
        // decoded.
        var id = 0
        var parentName: String? = null
        var name: String? = null
        var countryCode: String? = null
        var color: String? = null
        var position: Int? = null
        var races: Int? = null
        var points: Float? = null
        var diff: Float? = null
        var poles: Int? = null
        var wins: Int? = null
        var podiums: Int? = null
        var fastestLaps: Int? = null
        var hatTricks: Int? = null
        var standingId: String? = null

        // The loop exits only by returning from the -1 branch or by throwing.
        while (true) {
            // The decoder may return the elements in any order or skip some; the mask catches any
            // that were skipped.
            val index = composite.decodeElementIndex(descriptor)

            when (index) {
                0 -> {
                    // Non-nullable elements use the direct primitive decode calls; only the
                    // nullable ones go through decodeNullableSerializableElement.
                    id = composite.decodeIntElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    // A decoded null still sets the bit, because the mask tracks whether the key
                    // was present, not whether it had a value.
                    parentName = composite.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            String.serializer(),
                            parentName)
                    mask = mask or 2
                }
                2 -> {
                    name = composite.decodeStringElement(descriptor, 2)
                    mask = mask or 4
                }
                3 -> {
                    // countryCode and color follow the same nullable pattern as parentName.
                    countryCode = composite.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            String.serializer(),
                            countryCode)
                    mask = mask or 8
                }
                4 -> {
                    color = composite.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            String.serializer(),
                            color)
                    mask = mask or 16
                }
                5 -> {
                    position = composite.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            Int.serializer(),
                            position)
                    mask = mask or 32
                }
                6 -> {
                    races = composite.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            Int.serializer(),
                            races)
                    mask = mask or 64
                }
                7 -> {
                    // points and diff are Float, unlike the Int counters around them.
                    points = composite.decodeNullableSerializableElement(
                            descriptor,
                            7,
                            Float.serializer(),
                            points)
                    mask = mask or 128
                }
                8 -> {
                    diff = composite.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            Float.serializer(),
                            diff)
                    mask = mask or 256
                }
                9 -> {
                    poles = composite.decodeNullableSerializableElement(
                            descriptor,
                            9,
                            Int.serializer(),
                            poles)
                    mask = mask or 512
                }
                10 -> {
                    wins = composite.decodeNullableSerializableElement(
                            descriptor,
                            10,
                            Int.serializer(),
                            wins)
                    mask = mask or 1024
                }
                11 -> {
                    podiums = composite.decodeNullableSerializableElement(
                            descriptor,
                            11,
                            Int.serializer(),
                            podiums)
                    mask = mask or 2048
                }
                12 -> {
                    fastestLaps = composite.decodeNullableSerializableElement(
                            descriptor,
                            12,
                            Int.serializer(),
                            fastestLaps)
                    mask = mask or 4096
                }
                13 -> {
                    hatTricks = composite.decodeNullableSerializableElement(
                            descriptor,
                            13,
                            Int.serializer(),
                            hatTricks)
                    mask = mask or 8192
                }
                14 -> {
                    // standingId is a required string like name; both are asserted non-null after
                    // the mask check.
                    standingId = composite.decodeStringElement(descriptor, 14)
                    mask = mask or 16384
                }
                -1 -> {
                    // The structure is closed before validation, so the decoder consumes the
                    // entire object even when an element is missing.
                    composite.endStructure(descriptor)
                    // every element is required
                    if ((mask and 0x7fff) != 0x7fff) {
                        // Example: input that lacks only hatTricks gives mask 0x7fff minus 8192,
                        // which is 24575; masked with 0x7fff it still differs, so hatTricks is
                        // reported missing.
                        throwMissingFieldException(mask, 0x7fff, descriptor)
                    }
                    // Arguments are passed in element index order; name and standingId cannot be
                    // null here because their bits, 4 and 16384, are set.
                    return StandingEntryDomainModel(
                            id,
                            parentName,
                            name!!,
                            countryCode,
                            color,
                            position,
                            races,
                            points,
                            diff,
                            poles,
                            wins,
                            podiums,
                            fastestLaps,
                            hatTricks,
                            standingId!!)
                }
                else -> {
                    // Any index outside 0 to 14 other than -1 means the decoder and the descriptor
                    // disagree, and decoding stops.
                    throw SerializationException("Unexpected index $index")
                }
            }
        }
    }

    override fun serialize(encoder: Encoder, value: StandingEntryDomainModel) {
        val composite = encoder.beginStructure(descriptor)

        // Elements are written in index order from 0 through 14, with no element skipped.
        composite.encodeIntElement(descriptor, 0, value.id)
        // Null values are written as explicit nulls, so every key the decoder requires appears in
        // the output.
        composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.parentName)
        composite.encodeStringElement(descriptor, 2, value.name)
        composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.countryCode)
        composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.color)
        composite.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.position)
        composite.encodeNullableSerializableElement(descriptor, 6, Int.serializer(), value.races)
        composite.encodeNullableSerializableElement(descriptor, 7, Float.serializer(), value.points)
        composite.encodeNullableSerializableElement(descriptor, 8, Float.serializer(), value.diff)
        composite.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.poles)
        composite.encodeNullableSerializableElement(descriptor, 10, Int.serializer(), value.wins)
        composite.encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.podiums)
        composite.encodeNullableSerializableElement(descriptor, 12, Int.serializer(), value.fastestLaps)
        composite.encodeNullableSerializableElement(descriptor, 13, Int.serializer(), value.hatTricks)
        // standingId is written as a plain string; encodeStringElement takes a non-null String, so
        // the property cannot be null here.
        composite.encodeStringElement(descriptor, 14, value.standingId)
        // endStructure must come last, after all fifteen elements.
        composite.endStructure(descriptor)
    }
}
