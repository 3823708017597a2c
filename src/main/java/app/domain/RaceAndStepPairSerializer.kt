/*
 * Converts RaceAndStepPair to and from a two-element structure, with race at index 0 and step at
 * index 1, both non-nullable. Element descriptors come from childSerializers in init, so the order
 * of that array fixes the indices used by serialize and deserialize. Decoding loops until the
 * decoder reports -1 and tracks the elements it has seen in a bit mask. It returns from inside the
 * loop once both elements are confirmed.
 */
package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RaceAndStepPairSerializer : GeneratedSerializer<RaceAndStepPair> {
    override val descriptor: SerialDescriptor

    init {
        val c = childSerializers()
        val serialDescriptor = buildClassSerialDescriptor(
            "com.example.nextgp_f1motogp.domain.RaceAndStepPair"
        ) {
            element("race", c[0].descriptor)
            element("step", c[1].descriptor)
        }

        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(RaceDomainModelSerializer, RaceStepDomainModelSerializer)
    }

    override fun deserialize(decoder: Decoder): RaceAndStepPair {
        val composite = decoder.beginStructure(descriptor)
        // Bit 1 records race and bit 2 records step; with both set the mask is 3.
        var mask = 0
        var race: RaceDomainModel? = null
        var step: RaceStepDomainModel? = null

        // The loop exits only through the return in the -1 branch or a thrown exception.
        while (true) {
            val index = composite.decodeElementIndex(descriptor)

            when (index) {
                0 -> {
                    race = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            RaceDomainModelSerializer,
                            race)
                    mask = mask or 1
                }
                1 -> {
                    step = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            RaceStepDomainModelSerializer,
                            step)
                    mask = mask or 2
                }
                -1 -> {
                    // The structure is closed before validation, so a missing-field error is
                    // raised only after the decoder has consumed the whole object.
                    composite.endStructure(descriptor)
                    // both elements are required
                    if ((mask and 3) != 3) {
                        throwMissingFieldException(mask, 3, descriptor)
                    }
                    // The mask check guarantees that both were assigned, so these non-null
                    // assertions cannot fail here.
                    return RaceAndStepPair(race!!, step!!)
                }
                else -> {
                    // Any index other than 0, 1 or -1 means the decoder and this descriptor
                    // disagree.
                    throw SerializationException("Unexpected index $index")
                }
            }
        }
    }

    override fun serialize(encoder: Encoder, value: RaceAndStepPair) {
        // Writes race and then step in index order; the decoder requires both keys, and this
        // method always provides them.
        val composite = encoder.beginStructure(descriptor)

        composite.encodeSerializableElement(
                descriptor,
                0,
                RaceDomainModelSerializer,
                value.race)

        composite.encodeSerializableElement(
                descriptor,
                1,
                RaceStepDomainModelSerializer,
                value.step)

        composite.endStructure(descriptor)
    }
}
