/*
 * Reads and writes a RaceStepSummaryResultNetworkModel as a JSON object in which only name is
 * required. Four string adapters are avoided by sharing one: teamAdapter handles team,
 * countryCode, laps and time in both directions. fromJson fills nullable locals as names arrive,
 * skips unknown keys, and fails only on a null or missing name. toJson writes all six names in a
 * fixed order.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RaceStepSummaryResultNetworkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RaceStepSummaryResultNetworkModel>() {

    /**
     * The order gives the indices that selectName returns, name being 0 through time being 5, and
     * the when branches in fromJson rely on that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "team",
        "countryCode",
        "tags",
        "laps",
        "time"
    )

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Serves all four nullable string properties, so a null or absent team, countryCode, laps or
     * time is simply kept as null.
     */
    private val teamAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "team")
    /**
     * tags is a nullable list of strings; a JSON null yields null, while an empty array yields an
     * empty list.
     */
    private val tagsAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    override fun fromJson(reader: JsonReader): RaceStepSummaryResultNetworkModel {
        var name: String? = null
        var team: String? = null
        var countryCode: String? = null
        var tags: List<String>? = null
        var laps: String? = null
        var time: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val selection = reader.selectName(options)
            when (selection) {
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    // A present but null name fails immediately; for the other five properties
                    // null is a valid value.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    team = teamAdapter.fromJson(reader)
                }
                2 -> {
                    countryCode = teamAdapter.fromJson(reader)
                }
                3 -> {
                    tags = tagsAdapter.fromJson(reader)
                }
                4 -> {
                    laps = teamAdapter.fromJson(reader)
                }
                5 -> {
                    time = teamAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognised keys, for example "position", are skipped along with their
                    // whole values, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"team":"X"} reaches this point with name still null and throws here
        // after the closing brace has been read.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return RaceStepSummaryResultNetworkModel(name, team, countryCode, tags, laps, time)
    }

    override fun toJson(writer: JsonWriter, value: RaceStepSummaryResultNetworkModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the options table; null-valued ones are
        // emitted or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("team")
        teamAdapter.toJson(writer, value.team)
        writer.name("countryCode")
        teamAdapter.toJson(writer, value.countryCode)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("laps")
        teamAdapter.toJson(writer, value.laps)
        writer.name("time")
        teamAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RaceStepSummaryResultNetworkModel)"
}
