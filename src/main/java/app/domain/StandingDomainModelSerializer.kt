/*
 * Encodes and decodes StandingDomainModel as a six-element structure of id, sport, type, year,
 * serie and entries, in that index order. The sport, type and entries serializers come from
 * StandingDomainModel.serializers, so that array and childSerializers must list the elements at
 * the same indices. deserialize gathers the elements in any order into locals and sets one mask
 * bit per index; it builds the model only once all six bits are present. serialize writes all six
 * elements every time, including a null serie, so its own output passes that check.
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
object StandingDomainModelSerializer : GeneratedSerializer<StandingDomainModel> {
    override val descriptor: SerialDescriptor

    init {
        val c = childSerializers()
        val serialDescriptor = buildClassSerialDescriptor(
            "com.example.nextgp_f1motogp.domain.StandingDomainModel"
        ) {
            // Every element is non-optional, so a missing key fails decoding even for the
            // nullable serie.
            element("id", c[0].descriptor)
            element("sport", c[1].descriptor)
            element("type", c[2].descriptor)
            element("year", c[3].descriptor)
            element("serie", c[4].descriptor)
            element("entries", c[5].descriptor)
        }

        descriptor = serialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Indices 1, 2 and 5 are the only lazy entries the companion fills, so the non-null
        // assertions hold only for those slots.
        val serializers = StandingDomainModel.serializers

        return arrayOf(
                String.serializer(),
                serializers[1]!!.value,
                serializers[2]!!.value,
                Int.serializer(),
                String.serializer().nullable,
                serializers[5]!!.value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): StandingDomainModel {
        // Fields are collected into locals because the elements may arrive in any order.
        val composite = decoder.beginStructure(descriptor)
        val serializers = StandingDomainModel.serializers

        var mask = 0
        var decoding = true
        // year is a primitive, so it needs an initial value; the mask check ensures that bit 8 was
        // set by a decoded year.
        var year = 0
        var id: String? = null
        var sport: RaceType? = null
        var type: StandingType? = null
        var serie: String? = null
        var entries: List<StandingEntryDomainModel>? = null

        // Loops until decodeElementIndex returns -1, the end-of-structure signal.
        while (decoding) {
            val index = composite.decodeElementIndex(descriptor)

            when (index) {
                -1 -> decoding = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    // The lazy value is created on first use and shared after that; the cast
                    // restores the type that the array erased.
                    val sportSerializer = serializers[1]!!.value
                    sport = composite.decodeSerializableElement(
                            descriptor,
                            1,
                            sportSerializer as KSerializer<RaceType>,
                            sport)
                    mask = mask or 2
                }
                2 -> {
                    val typeSerializer = serializers[2]!!.value
                    type = composite.decodeSerializableElement(
                            descriptor,
                            2,
                            typeSerializer as KSerializer<StandingType>,
                            type)
                    mask = mask or 4
                }
                3 -> {
                    year = composite.decodeIntElement(descriptor, 3)
                    mask = mask or 8
                }
                4 -> {
                    // Decoding a null here still sets bit 16.
                    serie = composite.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            String.serializer(),
                            serie)
                    mask = mask or 16
                }
                5 -> {
                    val entriesSerializer = serializers[5]!!.value
                    entries = composite.decodeSerializableElement(
                            descriptor,
                            5,
                            entriesSerializer as KSerializer<List<StandingEntryDomainModel>>,
                            entries)
                    mask = mask or 32
                }
                else -> throw SerializationException("Unexpected index $index")
            }
        }

        // endStructure runs before validation, so the whole object is consumed before a
        // missing-field error is raised.
        composite.endStructure(descriptor)
        // every element is required
        if ((mask and 0x3f) != 0x3f) {
            // 0x3f is 63, covering bits 1 through 32. For example, input without entries gives
            // mask 31, and 31 and 63 is 31, so entries is reported missing.
            throwMissingFieldException(mask, 0x3f, descriptor)
        }
        // Each asserted value has its bit set, so none of them can still be null.
        return StandingDomainModel(id!!, sport!!, type!!, year, serie, entries!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: StandingDomainModel) {
        val composite = encoder.beginStructure(descriptor)
        val serializers = StandingDomainModel.serializers

        // Elements go out in index order from 0 to 5, matching the descriptor.
        composite.encodeStringElement(descriptor, 0, value.id)

        val sportSerializer = serializers[1]!!.value
        composite.encodeSerializableElement(
                descriptor,
                1,
                sportSerializer as KSerializer<RaceType>,
                value.sport)

        val typeSerializer = serializers[2]!!.value
        composite.encodeSerializableElement(
                descriptor,
                2,
                typeSerializer as KSerializer<StandingType>,
                value.type)

        composite.encodeIntElement(descriptor, 3, value.year)
        // A null serie is written as an explicit null rather than omitted.
        composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.serie)

        val entriesSerializer = serializers[5]!!.value
        composite.encodeSerializableElement(
                descriptor,
                5,
                entriesSerializer as KSerializer<List<StandingEntryDomainModel>>,
                value.entries)

        composite.endStructure(descriptor)
    }
}
