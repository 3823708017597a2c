/*
 * Reads and writes a RaceStepNetworkModel as a JSON object with sixteen named properties, using
 * Moshi. The constructor asks Moshi once for six adapters, one per distinct value type, and both
 * directions reuse them for every property of that type. fromJson keeps each property in a
 * nullable local as names arrive in any order. It then checks that id, title, hasTime, type,
 * isNightEvent and hasSummary are present and non-null before building the model. toJson writes
 * the same sixteen names in the order of the options table.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RaceStepNetworkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RaceStepNetworkModel>() {

    /**
     * The position of each name here is the number selectName returns for it, so the branches of
     * the when in fromJson must follow this exact order; inserting a name shifts every later
     * index, for example "type" is 8 only because eight names precede it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "subtitle",
        "start",
        "startLocal",
        "end",
        "endLocal",
        "hasTime",
        "type",
        "index",
        "weatherCondition",
        "weatherIcon",
        "weatherRainProbability",
        "channels",
        "isNightEvent",
        "hasSummary"
    )

    /**
     * One String adapter serves id, title and type; the model takes each as a non-null String, so
     * fromJson checks each result for null itself.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by every nullable string property: subtitle, start, startLocal, end, endLocal,
     * weatherCondition and weatherIcon.
     */
    private val subtitleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")
    /**
     * Shared by the three flags hasTime, isNightEvent and hasSummary, each of which fromJson
     * requires.
     */
    private val hasTimeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasTime")
    /**
     * javaObjectType requests the boxed Integer class rather than primitive int, so a JSON null
     * can come back as a Kotlin null.
     */
    private val indexAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "index")
    private val weatherRainProbabilityAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "weatherRainProbability")
    /**
     * Moshi resolves the element adapter from the parameterized List type, so each channel entry
     * is decoded by whatever adapter Moshi has for RaceStepChannelNetworkModel.
     */
    private val channelsAdapter: JsonAdapter<List<RaceStepChannelNetworkModel>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RaceStepChannelNetworkModel::class.java), emptySet(), "channels")

    override fun fromJson(reader: JsonReader): RaceStepNetworkModel {
        // Every local starts as null, so after the loop null means the name never appeared or its
        // value was null.
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var start: String? = null
        var startLocal: String? = null
        var end: String? = null
        var endLocal: String? = null
        var hasTime: Boolean? = null
        var type: String? = null
        var index: Int? = null
        var weatherCondition: String? = null
        var weatherIcon: String? = null
        var weatherRainProbability: Float? = null
        var channels: List<RaceStepChannelNetworkModel>? = null
        var isNightEvent: Boolean? = null
        var hasSummary: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a matching name in options and consumes it, or gives
            // -1 for a name it does not know, leaving that name unread.
            val selection = reader.selectName(options)
            when (selection) {
                // If a key appears twice, the later value overwrites the earlier, because each
                // branch simply reassigns the local.
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit null for a required property fails here at once, with the
                    // reader's current path, rather than later as a missing property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = idAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    // Optional properties accept null and keep whatever the adapter returns; if
                    // the key never appears, the value stays null.
                    subtitle = subtitleAdapter.fromJson(reader)
                }
                3 -> {
                    start = subtitleAdapter.fromJson(reader)
                }
                4 -> {
                    startLocal = subtitleAdapter.fromJson(reader)
                }
                5 -> {
                    end = subtitleAdapter.fromJson(reader)
                }
                6 -> {
                    endLocal = subtitleAdapter.fromJson(reader)
                }
                7 -> {
                    hasTime = hasTimeAdapter.fromJson(reader)
                    if (hasTime == null) {
                        throw Util.unexpectedNull("hasTime", "hasTime", reader)
                    }
                }
                8 -> {
                    type = idAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                9 -> {
                    index = indexAdapter.fromJson(reader)
                }
                10 -> {
                    weatherCondition = subtitleAdapter.fromJson(reader)
                }
                11 -> {
                    weatherIcon = subtitleAdapter.fromJson(reader)
                }
                12 -> {
                    weatherRainProbability = weatherRainProbabilityAdapter.fromJson(reader)
                }
                13 -> {
                    channels = channelsAdapter.fromJson(reader)
                }
                14 -> {
                    isNightEvent = hasTimeAdapter.fromJson(reader)
                    if (isNightEvent == null) {
                        throw Util.unexpectedNull("isNightEvent", "isNightEvent", reader)
                    }
                }
                15 -> {
                    hasSummary = hasTimeAdapter.fromJson(reader)
                    if (hasSummary == null) {
                        throw Util.unexpectedNull("hasSummary", "hasSummary", reader)
                    }
                }
                -1 -> {
                    // An unknown key, say "foo": 1, gets -1, so both its name and its whole value
                    // are skipped, nested objects included, and parsing continues with the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed; for
        // {"id":"a","title":"b","type":"x","isNightEvent":false,"hasSummary":true} the id and
        // title checks pass and the hasTime check throws.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (hasTime == null) {
            throw Util.missingProperty("hasTime", "hasTime", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (isNightEvent == null) {
            throw Util.missingProperty("isNightEvent", "isNightEvent", reader)
        }
        if (hasSummary == null) {
            throw Util.missingProperty("hasSummary", "hasSummary", reader)
        }
        // Arguments are positional and must follow the order of RaceStepNetworkModel's constructor
        // parameters.
        return RaceStepNetworkModel(id, title, subtitle, start, startLocal, end, endLocal, hasTime, type, index, weatherCondition, weatherIcon, weatherRainProbability, channels, isNightEvent, hasSummary)
    }

    override fun toJson(writer: JsonWriter, value: RaceStepNetworkModel?) {
        // A null model cannot be written; wrapping this adapter with nullSafe() writes a JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even for null values; whether a null property actually shows up
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("title")
        idAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        subtitleAdapter.toJson(writer, value.subtitle)
        writer.name("start")
        subtitleAdapter.toJson(writer, value.start)
        writer.name("startLocal")
        subtitleAdapter.toJson(writer, value.startLocal)
        writer.name("end")
        subtitleAdapter.toJson(writer, value.end)
        writer.name("endLocal")
        subtitleAdapter.toJson(writer, value.endLocal)
        writer.name("hasTime")
        hasTimeAdapter.toJson(writer, value.hasTime)
        writer.name("type")
        idAdapter.toJson(writer, value.type)
        writer.name("index")
        indexAdapter.toJson(writer, value.index)
        writer.name("weatherCondition")
        subtitleAdapter.toJson(writer, value.weatherCondition)
        writer.name("weatherIcon")
        subtitleAdapter.toJson(writer, value.weatherIcon)
        writer.name("weatherRainProbability")
        weatherRainProbabilityAdapter.toJson(writer, value.weatherRainProbability)
        writer.name("channels")
        channelsAdapter.toJson(writer, value.channels)
        writer.name("isNightEvent")
        hasTimeAdapter.toJson(writer, value.isNightEvent)
        writer.name("hasSummary")
        hasTimeAdapter.toJson(writer, value.hasSummary)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable label when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(RaceStepNetworkModel)"
}
