/*
 * A serializable session summary with a custom serializer. Its secondary constructor takes a
 * bitmask of the fields seen during deserialization.
 */
package app.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** The results of one session, as served in a session summary. */
@Serializable(with = RaceStepSummaryModelSerializer::class)
data class RaceStepSummaryModel(
    val id: String,
    val results: List<RaceStepSummaryResultModel>
) {
    /** Reached from deserialize; both elements are required. */
    @OptIn(InternalSerializationApi::class)
    constructor(seen: Int, results: List<RaceStepSummaryResultModel>?, id: String?) : this(
        id = id.also {
            // Seen 1 gives (1 and 3) = 1, not 3, so the missing-field exception is thrown; only a
            // mask with both low bits set passes.
            if ((seen and 3) != 3) {
                throwMissingFieldException(seen, 3, RaceStepSummaryModelSerializer.descriptor)
            }
        }!!,
        results = results!!
    )

    /**
     * Entries follow the descriptor's element order. PUBLICATION mode lets racing threads each
     * build the list serializer and keeps the first one stored.
     */
    companion object {
        // serializer of the results element, built on first use
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            null,
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(RaceStepSummaryResultModel.serializer()) }
        )
    }
}
