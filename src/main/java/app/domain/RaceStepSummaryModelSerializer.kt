/*
 * Encodes and decodes RaceStepSummaryModel as a two-element structure: the id string at index 0
 * and the results list at index 1. The results serializer comes lazily from slot 1 of the model's
 * childSerializers array, which serialize, deserialize and the descriptor all read. Decoding
 * records one bit per element read in seen and passes it with both values to a model constructor.
 */
package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object RaceStepSummaryModelSerializer : GeneratedSerializer<RaceStepSummaryModel> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.drasara.nextgp_f1motogp.domain.RaceStepSummaryModel") {
                val c = childSerializers()
                element("id", c[0].descriptor)

                element("results", c[1].descriptor)
            }

    /**
     * Both elements are always written, and the descriptor marks neither as optional.
     */
    override fun serialize(encoder: Encoder, v: RaceStepSummaryModel) {
        val descriptor: SerialDescriptor = this.descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializers = RaceStepSummaryModel.childSerializers
        output.encodeStringElement(descriptor, 0, v.id)
        output.encodeSerializableElement(descriptor,
            1,
            serializers[1]!!.value as KSerializer<List<RaceStepSummaryResultModel>>,
            v.results)
        output.endStructure(descriptor)
    }

    /**
     * Elements may arrive in either order. Index 0 sets bit 1 and index 1 sets bit 2, so complete
     * input gives seen 3, and any other index throws SerializationException.
     */
    override fun deserialize(decoder: Decoder): RaceStepSummaryModel {
        val descriptor: SerialDescriptor = this.descriptor
        var shouldDecode = true
        var seen = 0
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers = RaceStepSummaryModel.childSerializers
        var results: List<RaceStepSummaryResultModel>? = null
        var id: String? = null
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
                    results = input.decodeSerializableElement(descriptor,
                        1,
                        serializers[1]!!.value as KSerializer<List<RaceStepSummaryResultModel>>,
                        results)
                    seen = seen or 2
                }
                else -> throw SerializationException("Unexpected index $compositeDecodeElementIndex")
            }
        }
        input.endStructure(descriptor)
        // The constructor takes results before id, the reverse of the element order, so these
        // arguments must not be swapped to follow the descriptor.
        return RaceStepSummaryModel(seen, results, id)
    }

    /**
     * Slot 0 of the model's array is never read. Only slot 1 must hold a lazy serializer, which is
     * forced here when the descriptor is built.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = RaceStepSummaryModel.childSerializers
        return arrayOf(String.serializer(), serializers[1]!!.value)
    }
}
