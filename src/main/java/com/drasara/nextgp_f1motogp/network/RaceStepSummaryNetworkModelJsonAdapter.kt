/*
 * Reads and writes a RaceStepSummaryNetworkModel as a JSON object with the two required properties
 * id and results. fromJson gathers both into nullable locals, skips any other key, and throws if
 * either is null or absent. toJson always writes both names.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RaceStepSummaryNetworkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RaceStepSummaryNetworkModel>() {

    /**
     * Index 0 is "id" and index 1 is "results"; the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "results"
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Both the list and its elements are handled by adapters Moshi resolves for the parameterized
     * List type.
     */
    private val resultsAdapter: JsonAdapter<List<RaceStepSummaryResultNetworkModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, RaceStepSummaryResultNetworkModel::class.java), emptySet(), "results")

    override fun fromJson(reader: JsonReader): RaceStepSummaryNetworkModel {
        var id: String? = null
        var results: List<RaceStepSummaryResultNetworkModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selection = reader.selectName(options)
            when (selection) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    results = resultsAdapter.fromJson(reader)
                    // An explicit "results": null fails here, but an empty array [] is accepted
                    // and yields an empty list.
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"results": []} the id check throws after the object is fully read, even though
        // results is valid.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (results == null) {
            throw Util.missingProperty("results", "results", reader)
        }
        return RaceStepSummaryNetworkModel(id, results)
    }

    override fun toJson(writer: JsonWriter, value: RaceStepSummaryNetworkModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("results")
        // The list is written as a JSON array, each element through the element adapter Moshi
        // resolved.
        resultsAdapter.toJson(writer, value.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RaceStepSummaryNetworkModel)"
}
