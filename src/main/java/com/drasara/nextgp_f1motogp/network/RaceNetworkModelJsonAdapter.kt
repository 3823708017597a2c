/*
 * Converts RaceNetworkModel to and from JSON field by field. fromJson reads keys in any order into
 * local variables, using one shared adapter per value type. It builds the model only after the
 * object closes, so a missing required key is reported once the whole object has been read. toJson
 * writes all fifteen keys in declaration order.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RaceNetworkModelJsonAdapter(moshi: Moshi) : JsonAdapter<RaceNetworkModel>() {
  /**
   * The order of keys here fixes the numbers that selectName returns, from 0 for id to 14 for
   * steps. The when in fromJson relies on exactly these positions, so inserting a key shifts every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "season", "index", "start", "end", "timezone",
      "latitude", "longitude", "type", "trackName", "countryCode", "countryName", "cityName", "steps")

  /**
   * One adapter instance serves every required String field; the last argument only names the
   * field in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * This is the same String type, but it is typed as nullable, so a JSON null is stored as null
   * instead of being rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timezone")

  /**
   * javaObjectType asks for a boxed Float, so a JSON null becomes a null latitude or longitude
   * instead of failing as a primitive float would.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "latitude")

  /**
   * The adapter is built from a parameterized List type, so each element is read by the
   * RaceStepNetworkModel adapter.
   */
  private val stepsAdapter: JsonAdapter<List<RaceStepNetworkModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RaceStepNetworkModel::class.java), emptySet(), "steps")

  public override fun fromJson(reader: JsonReader): RaceNetworkModel {
    // Every local starts as null; after the loop, a null required field means its key never
    // appeared in the object.
    var id: String? = null
    var title: String? = null
    var season: String? = null
    var index: String? = null
    var start: String? = null
    var end: String? = null
    var timezone: String? = null
    var latitude: Float? = null
    var longitude: Float? = null
    var type: String? = null
    var trackName: String? = null
    var countryCode: String? = null
    var countryName: String? = null
    var cityName: String? = null
    var steps: List<RaceStepNetworkModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that is present with a JSON null fails here at once through
        // unexpectedNull, unlike an absent key, which missingProperty reports later.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        2 -> season = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("season", "season", reader)
        3 -> index = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
        4 -> start = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
        5 -> end = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
        6 -> timezone = nullableStringAdapter.fromJson(reader)
        7 -> latitude = floatAdapter.fromJson(reader)
        8 -> longitude = floatAdapter.fromJson(reader)
        9 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        10 -> trackName = nullableStringAdapter.fromJson(reader)
        11 -> countryCode = nullableStringAdapter.fromJson(reader)
        12 -> countryName = nullableStringAdapter.fromJson(reader)
        13 -> cityName = nullableStringAdapter.fromJson(reader)
        14 -> steps = stepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, even a nested object or array, must be skipped so
          // the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a payload without steps reaches this point with steps null and throws
    // missingProperty for steps, while a payload without trackName still builds a model with
    // trackName null.
    return RaceNetworkModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        season = season ?: throw Util.missingProperty("season", "season", reader),
        index = index ?: throw Util.missingProperty("index", "index", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        timezone = timezone,
        latitude = latitude,
        longitude = longitude,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        trackName = trackName,
        countryCode = countryCode,
        countryName = countryName,
        cityName = cityName,
        steps = steps ?: throw Util.missingProperty("steps", "steps", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RaceNetworkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, so the output can be read back by fromJson() above.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("season")
    stringAdapter.toJson(writer, value.season)
    writer.name("index")
    stringAdapter.toJson(writer, value.index)
    writer.name("start")
    stringAdapter.toJson(writer, value.start)
    writer.name("end")
    stringAdapter.toJson(writer, value.end)
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value.timezone)
    writer.name("latitude")
    floatAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value.longitude)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("trackName")
    nullableStringAdapter.toJson(writer, value.trackName)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("countryName")
    nullableStringAdapter.toJson(writer, value.countryName)
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("steps")
    stepsAdapter.toJson(writer, value.steps)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(capacity = 38) {
      append("GeneratedJsonAdapter(").append("RaceNetworkModel").append(')')
    }
}
