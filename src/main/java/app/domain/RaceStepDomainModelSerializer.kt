/*
 * Encodes and decodes RaceStepDomainModel as a structure of 17 elements, indexed 0 to 16 in
 * constructor order. The descriptor is built from childSerializers(), which wraps the nullable
 * elements. childSerializers() also takes the step type and channel list serializers from the
 * model's lazy companion array, and serialize and deserialize use those same indices and
 * serializers. Decoding gathers each value plus one bit per element read into seen, then hands
 * everything to the model's seen-mask constructor. That constructor rejects input that lacks any
 * element other than hasSummary.
 */
package app.domain

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import app.race.database.OffsetDateTimeSerializer
import java.time.OffsetDateTime

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object RaceStepDomainModelSerializer : GeneratedSerializer<RaceStepDomainModel> {
    /**
     * Element names are the keys formats such as JSON write and look up, so renaming one stops
     * stored data from decoding under the old name. Each element's descriptor comes from
     * childSerializers(), so nullability is taken from the .nullable wrappers there.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.drasara.nextgp_f1motogp.domain.RaceStepDomainModel") {
            // Calling childSerializers() here forces the model's lazy type and channel serializers
            // when this descriptor is first initialised.
            val c = childSerializers()
            element("id", c[0].descriptor)

            element("title", c[1].descriptor)

            element("subtitle", c[2].descriptor)

            element("start", c[3].descriptor)

            element("startLocal", c[4].descriptor)

            element("end", c[5].descriptor)

            element("endLocal", c[6].descriptor)

            element("hasTime", c[7].descriptor)

            element("type", c[8].descriptor)

            element("index", c[9].descriptor)

            element("weatherCondition", c[10].descriptor)

            element("weatherIcon", c[11].descriptor)

            element("weatherRainProbability", c[12].descriptor)

            element("channels", c[13].descriptor)

            element("isNightEvent", c[14].descriptor)

            // hasSummary is the only optional element. Input without it still decodes, and the
            // seen-mask constructor then gives hasSummary false.
            element("hasSummary", c[15].descriptor, isOptional = true)

            element("raceId", c[16].descriptor)
        }

    /**
     * Writes every element in index order with the serializer the descriptor declares for it.
     * Nullable elements go through encodeNullableSerializableElement, which accepts a null value.
     */
    override fun serialize(encoder: Encoder, v: RaceStepDomainModel) {
        val descriptor: SerialDescriptor = this.descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // Only slots 8 and 13 are read from this array. The casts to typed serializers are
        // unchecked, so each lazy slot must build a serializer for exactly that element's type.
        val serializers = RaceStepDomainModel.childSerializers
        val hasSummary = v.hasSummary
        output.encodeStringElement(descriptor, 0, v.id)
        output.encodeStringElement(descriptor, 1, v.title)
        output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), v.subtitle)
        output.encodeNullableSerializableElement(descriptor, 3, OffsetDateTimeSerializer, v.start)
        output.encodeNullableSerializableElement(descriptor,
            4,
            OffsetDateTimeSerializer,
            v.startLocal)
        output.encodeNullableSerializableElement(descriptor, 5, OffsetDateTimeSerializer, v.end)
        output.encodeNullableSerializableElement(descriptor,
            6,
            OffsetDateTimeSerializer,
            v.endLocal)
        output.encodeBooleanElement(descriptor, 7, v.hasTime)
        output.encodeSerializableElement(descriptor,
            8,
            serializers[8]!!.value as KSerializer<StepType>,
            v.type)
        output.encodeNullableSerializableElement(descriptor, 9, Int.serializer(), v.index)
        output.encodeNullableSerializableElement(descriptor,
            10,
            String.serializer(),
            v.weatherCondition)
        output.encodeNullableSerializableElement(descriptor, 11, String.serializer(), v.weatherIcon)
        output.encodeNullableSerializableElement(descriptor,
            12,
            Float.serializer(),
            v.weatherRainProbability)
        output.encodeSerializableElement(descriptor,
            13,
            serializers[13]!!.value as KSerializer<List<RaceStepChannelDomainModel>>,
            v.channels)
        output.encodeBooleanElement(descriptor, 14, v.isNightEvent)
        // When hasSummary is false and the format does not ask for default values, the element is
        // left out. Reading such output back restores false, because the element is optional.
        if (output.shouldEncodeElementDefault(descriptor, 15) || hasSummary) {
            output.encodeBooleanElement(descriptor, 15, hasSummary)
        }
        output.encodeStringElement(descriptor, 16, v.raceId)
        output.endStructure(descriptor)
    }

    /**
     * Reads element indices as the format reports them, in any order, until decodeElementIndex
     * returns -1. Each branch stores the value and sets bit 1 shl index in seen, so index 4 sets
     * 16. Elements never reported keep their initial null or false, and the constructor decides
     * from seen whether that is allowed.
     */
    override fun deserialize(decoder: Decoder): RaceStepDomainModel {
        val descriptor: SerialDescriptor = this.descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers = RaceStepDomainModel.childSerializers
        var type: StepType? = null
        var channels: List<RaceStepChannelDomainModel>? = null
        var weatherRainProbability: Float? = null
        var index: Int? = null
        var weatherCondition: String? = null
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var start: OffsetDateTime? = null
        var startLocal: OffsetDateTime? = null
        var end: OffsetDateTime? = null
        var endLocal: OffsetDateTime? = null
        var weatherIcon: String? = null
        var raceId: String? = null
        // Bit 15, for hasSummary, is the only bit that may stay clear.
        var seen = 0
        var shouldDecode = true
        var hasTime = false
        var isNightEvent = false
        var hasSummary = false
        while (shouldDecode) {
            val compositeDecodeElementIndex = input.decodeElementIndex(descriptor)
            when (compositeDecodeElementIndex) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    title = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    subtitle =
                        input.decodeNullableSerializableElement(descriptor,
                            2,
                            String.serializer(),
                            subtitle)
                    seen = seen or 4
                }
                3 -> {
                    start =
                        input.decodeNullableSerializableElement(descriptor,
                            3,
                            OffsetDateTimeSerializer,
                            start)
                    seen = seen or 8
                }
                4 -> {
                    startLocal =
                        input.decodeNullableSerializableElement(descriptor,
                            4,
                            OffsetDateTimeSerializer,
                            startLocal)
                    seen = seen or 16
                }
                5 -> {
                    end =
                        input.decodeNullableSerializableElement(descriptor,
                            5,
                            OffsetDateTimeSerializer,
                            end)
                    seen = seen or 32
                }
                6 -> {
                    endLocal =
                        input.decodeNullableSerializableElement(descriptor,
                            6,
                            OffsetDateTimeSerializer,
                            endLocal)
                    seen = seen or 64
                }
                7 -> {
                    hasTime = input.decodeBooleanElement(descriptor, 7)
                    seen = seen or 128
                }
                // Uses the lazily built serializer from slot 8, which is the same instance
                // serialize and the descriptor use.
                8 -> {
                    type =
                        input.decodeSerializableElement(descriptor,
                            8,
                            serializers[8]!!.value as KSerializer<StepType>,
                            type)
                    seen = seen or 256
                }
                9 -> {
                    index =
                        input.decodeNullableSerializableElement(descriptor,
                            9,
                            Int.serializer(),
                            index)
                    seen = seen or 512
                }
                10 -> {
                    weatherCondition =
                        input.decodeNullableSerializableElement(descriptor,
                            10,
                            String.serializer(),
                            weatherCondition)
                    seen = seen or 1024
                }
                11 -> {
                    weatherIcon =
                        input.decodeNullableSerializableElement(descriptor,
                            11,
                            String.serializer(),
                            weatherIcon)
                    seen = seen or 2048
                }
                12 -> {
                    weatherRainProbability =
                        input.decodeNullableSerializableElement(descriptor,
                            12,
                            Float.serializer(),
                            weatherRainProbability)
                    seen = seen or 4096
                }
                // Slot 13 holds the list serializer for channel models, so the whole list arrives
                // as one element.
                13 -> {
                    channels =
                        input.decodeSerializableElement(descriptor,
                            13,
                            serializers[13]!!.value as KSerializer<List<RaceStepChannelDomainModel>>,
                            channels)
                    seen = seen or 8192
                }
                14 -> {
                    isNightEvent = input.decodeBooleanElement(descriptor, 14)
                    seen = seen or 16384
                }
                15 -> {
                    hasSummary = input.decodeBooleanElement(descriptor, 15)
                    seen = seen or 32768
                }
                16 -> {
                    raceId = input.decodeStringElement(descriptor, 16)
                    seen = seen or 65536
                }
                else -> throw SerializationException("Unexpected index $compositeDecodeElementIndex")
            }
        }
        // endStructure closes what beginStructure opened. It runs before construction, so a
        // missing-field exception comes only after the input has been read to its end.
        input.endStructure(descriptor)
        // Arguments follow the seen-mask constructor: seen first, then elements 0 to 16 in order.
        // The values are still nullable here and are checked there.
        return RaceStepDomainModel(seen,
            id,
            title,
            subtitle,
            start,
            startLocal,
            end,
            endLocal,
            hasTime,
            type,
            index,
            weatherCondition,
            weatherIcon,
            weatherRainProbability,
            channels,
            isNightEvent,
            hasSummary,
            raceId)
    }

    /**
     * Returns 17 serializers in element order, which must match the descriptor's element calls
     * that index into this array. Nullable elements are wrapped with .nullable, and the step type
     * and channel list come from the model's lazy slots 8 and 13, which this forces.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val list = RaceStepDomainModel.childSerializers
        return arrayOf(String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            OffsetDateTimeSerializer.nullable,
            OffsetDateTimeSerializer.nullable,
            OffsetDateTimeSerializer.nullable,
            OffsetDateTimeSerializer.nullable,
            Boolean.serializer(),
            list[8]!!.value,
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Float.serializer().nullable,
            list[13]!!.value,
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer())
    }
}
