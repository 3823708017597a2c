/*
 * Turns a channel entry to and from a structured format, field by field, using three string
 * elements. Decoding records which fields it saw in a mask, and the model's mask constructor
 * checks that every field was present.
 */
package app.race.database

import encoding.Decoder
import encoding.Encoder
import serialization.KSerializer
import serialization.UnknownFieldException
import serializers.GeneratedSerializer
import serializers.PluginGeneratedSerialDescriptor
import serializers.StringSerializer
import types.Signature

object RaceStepChannelDatabaseModelSerializer : GeneratedSerializer<RaceStepChannelDatabaseModel> {

    override val descriptor: Signature = PluginGeneratedSerialDescriptor(
        "com.drasara.nextgp_f1motogp.database.RaceStepChannelDatabaseModel", this, 3
    ).apply {
        // The false flag marks each element as required. The element indices 0 to 2 are the ones
        // deserialize and serialize use.
        addElement("countryCode", false)
        addElement("channelName", false)
        addElement("channelCode", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer, StringSerializer
    )

    override fun deserialize(decoder: Decoder): RaceStepChannelDatabaseModel {
        val composite = decoder.beginStructure(descriptor)
        var countryCode: String? = null
        var channelName: String? = null
        var channelCode: String? = null
        var mask = 0
        var reading = true

        // Elements may arrive in any order. Each one that is read sets its own bit, so a repeated
        // field keeps its last value.
        while (reading) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> reading = false
                0 -> {
                    countryCode = composite.decodeStringElement(descriptor, 0)
                    mask = mask or 0x1
                }
                1 -> {
                    channelName = composite.decodeStringElement(descriptor, 1)
                    mask = mask or 0x2
                }
                2 -> {
                    channelCode = composite.decodeStringElement(descriptor, 2)
                    mask = mask or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }

        composite.endStructure(descriptor)
        // The mask goes along so that missing fields are caught. For example, an input with only
        // countryCode and channelCode gives mask 5.
        return RaceStepChannelDatabaseModel(mask, countryCode, channelName, channelCode)
    }

    override fun serialize(encoder: Encoder, value: RaceStepChannelDatabaseModel) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.countryCode)
        composite.encodeStringElement(descriptor, 1, value.channelName)
        composite.encodeStringElement(descriptor, 2, value.channelCode)
        composite.endStructure(descriptor)
    }
}
