/*
 * A TV channel entry stored inside a step's channels JSON. The second constructor lets the
 * serializer build it from nullable fields plus a bit mask.
 */
package app.race.database

import serialization.KSerializer
import serializers.PluginExceptions

data class RaceStepChannelDatabaseModel(
    val countryCode: String,
    val channelName: String,
    val channelCode: String
) {
    // Used by the serializer; the mask tells which of the three fields were read
    constructor(seenMask: Int, countryCode: String?, channelName: String?, channelCode: String?) : this(
        checkAllSeen(seenMask, countryCode),
        channelName as String,
        channelCode as String
    )

    companion object {
        fun serializer(): KSerializer<RaceStepChannelDatabaseModel> = RaceStepChannelDatabaseModelSerializer

        private fun checkAllSeen(seenMask: Int, countryCode: String?): String {
            // Bits 1, 2 and 4 stand for countryCode, channelName and channelCode. For example,
            // mask 5 lacks bit 2 (channelName) and goes to the missing-field call.
            if (7 != (seenMask and 7)) {
                PluginExceptions.throwMissingFieldException(seenMask, 7, RaceStepChannelDatabaseModelSerializer.descriptor)
            }
            return countryCode as String
        }
    }
}
