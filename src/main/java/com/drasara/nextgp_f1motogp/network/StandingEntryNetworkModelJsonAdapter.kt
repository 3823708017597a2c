/*
 * Reads and writes a StandingEntryNetworkModel as a JSON object of thirteen properties, of which
 * only name is required. Four adapters cover every field: a nullable string adapter, a non-null
 * string adapter for name, a boxed Int adapter shared by seven counters and a boxed Float adapter
 * shared by points and diff. fromJson collects values into nullable locals in whatever order keys
 * arrive, ignores unknown keys, and throws only when name is null or missing. toJson writes all
 * thirteen names in the options order.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StandingEntryNetworkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StandingEntryNetworkModel>() {

    /**
     * selectName returns the position of a name in this list, parentName being 0 and hatTricks 12;
     * the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "parentName",
        "name",
        "countryCode",
        "color",
        "position",
        "races",
        "points",
        "diff",
        "poles",
        "wins",
        "podiums",
        "fastestLaps",
        "hatTricks"
    )

    /**
     * Shared by parentName, countryCode and color, all of which may be null.
     */
    private val parentNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parentName")
    /**
     * Used for name alone; the model requires it, so fromJson rejects a null result.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The boxed Integer type lets a JSON null map to a Kotlin null; this one adapter handles
     * position, races, poles, wins, podiums, fastestLaps and hatTricks.
     */
    private val positionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")
    /**
     * The boxed Float type handles points and diff, so a null point total stays null instead of
     * becoming 0.
     */
    private val pointsAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "points")

    override fun fromJson(reader: JsonReader): StandingEntryNetworkModel {
        // All locals start null, so any property the JSON omits stays null in the result, and only
        // name is checked afterwards.
        var parentName: String? = null
        var name: String? = null
        var countryCode: String? = null
        var color: String? = null
        var position: Int? = null
        var races: Int? = null
        var points: Float? = null
        var diff: Float? = null
        var poles: Int? = null
        var wins: Int? = null
        var podiums: Int? = null
        var fastestLaps: Int? = null
        var hatTricks: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known name advances the reader to its value; an unknown name returns -1 and is
            // left for the skip branch.
            val selection = reader.selectName(options)
            when (selection) {
                0 -> {
                    // A repeated key keeps the last value read, since each branch just reassigns
                    // its local.
                    parentName = parentNameAdapter.fromJson(reader)
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    countryCode = parentNameAdapter.fromJson(reader)
                }
                3 -> {
                    color = parentNameAdapter.fromJson(reader)
                }
                4 -> {
                    // Counts and positions arrive as JSON numbers through the shared Int adapter,
                    // and null is kept as null.
                    position = positionAdapter.fromJson(reader)
                }
                5 -> {
                    races = positionAdapter.fromJson(reader)
                }
                6 -> {
                    points = pointsAdapter.fromJson(reader)
                }
                7 -> {
                    diff = pointsAdapter.fromJson(reader)
                }
                8 -> {
                    poles = positionAdapter.fromJson(reader)
                }
                9 -> {
                    wins = positionAdapter.fromJson(reader)
                }
                10 -> {
                    podiums = positionAdapter.fromJson(reader)
                }
                11 -> {
                    fastestLaps = positionAdapter.fromJson(reader)
                }
                12 -> {
                    hatTricks = positionAdapter.fromJson(reader)
                }
                -1 -> {
                    // Extra keys the model does not know, together with whatever nested value they
                    // hold, are skipped so the next key can be read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"position":1,"points":25} every optional field is filled or null, but name is
        // missing, so this throws once the object is closed.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        // Arguments follow the positional order of StandingEntryNetworkModel's constructor, which
        // differs from no option index; a reordered constructor needs this call changed too.
        return StandingEntryNetworkModel(parentName, name, countryCode, color, position, races, points, diff, poles, wins, podiums, fastestLaps, hatTricks)
    }

    override fun toJson(writer: JsonWriter, value: StandingEntryNetworkModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen names are written in options order; null-valued statistics appear only when
        // the writer is set to serialize nulls.
        writer.beginObject()
        writer.name("parentName")
        parentNameAdapter.toJson(writer, value.parentName)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("countryCode")
        parentNameAdapter.toJson(writer, value.countryCode)
        writer.name("color")
        parentNameAdapter.toJson(writer, value.color)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("races")
        positionAdapter.toJson(writer, value.races)
        writer.name("points")
        pointsAdapter.toJson(writer, value.points)
        writer.name("diff")
        pointsAdapter.toJson(writer, value.diff)
        writer.name("poles")
        positionAdapter.toJson(writer, value.poles)
        writer.name("wins")
        positionAdapter.toJson(writer, value.wins)
        writer.name("podiums")
        positionAdapter.toJson(writer, value.podiums)
        writer.name("fastestLaps")
        positionAdapter.toJson(writer, value.fastestLaps)
        writer.name("hatTricks")
        positionAdapter.toJson(writer, value.hatTricks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StandingEntryNetworkModel)"
}
