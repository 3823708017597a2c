/*
 * Converts RaceAndNullableStepPair to and from any kotlinx.serialization format as a two-element
 * structure, with race at index 0 and step at index 1. The descriptor is built once in init from
 * childSerializers, so the order of that array fixes the indices that serialize and deserialize
 * use. serialize writes both elements every time, with step as an explicit null when it is absent.
 * deserialize accepts the elements in whatever order the decoder gives them, records each one in a
 * bit mask, and rejects input that lacks either key.
 */
package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RaceAndNullableStepPairSerializer : GeneratedSerializer<RaceAndNullableStepPair> {
    override val descriptor: SerialDescriptor

    init {
        // The child serializers supply the element descriptors; the step serializer is nullable,
        // so that element accepts null.
        val c = childSerializers()
        val serialDescriptor = buildClassSerialDescriptor(
            "com.example.nextgp_f1motogp.domain.RaceAndNullableStepPair"
        ) {
            element("race", c[0].descriptor)
            element("step", c[1].descriptor)
        }

        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(RaceDomainModelSerializer, RaceStepDomainModelSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): RaceAndNullableStepPair {
        val composite = decoder.beginStructure(descriptor)
        var race: RaceDomainModel? = null
        var step: RaceStepDomainModel? = null
        // Bit 1 marks that race was seen and bit 2 marks step; a null step still sets its bit.
        var mask = 0

        var decoding = true
        while (decoding) {
            // A return of -1 means the decoder has no more elements.
            val index = composite.decodeElementIndex(descriptor)

            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw SerializationException("Unexpected index $index")
                    }

                    // Reads either a step or an explicit null.
                    step = composite.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            RaceStepDomainModelSerializer,
                            step)
                    mask = mask or 2
                } else {
                    race = composite.decodeSerializableElement(
                            descriptor,
                            0,
                            RaceDomainModelSerializer,
                            race)
                    mask = mask or 1
                }
            } else {
                decoding = false
            }
        }

        composite.endStructure(descriptor)
        // both elements are required, even though step may be null
        if ((mask and 3) != 3) {
            // Example: input with only race gives mask 1, and 1 and 3 is 1, not 3, so the step
            // element is reported missing.
            throwMissingFieldException(mask, 3, descriptor)
        }
        return RaceAndNullableStepPair(race!!, step)
    }

    override fun serialize(encoder: Encoder, value: RaceAndNullableStepPair) {
        val composite = encoder.beginStructure(descriptor)

        composite.encodeSerializableElement(
                descriptor,
                0,
                RaceDomainModelSerializer,
                value.race)

        composite.encodeNullableSerializableElement(
                descriptor,
                1,
                RaceStepDomainModelSerializer,
                value.step)

        composite.endStructure(descriptor)
    }
}
