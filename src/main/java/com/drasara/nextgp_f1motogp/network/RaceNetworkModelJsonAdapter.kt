package com.drasara.nextgp_f1motogp.network

import app.holder.n1_2
import we.b0_2
import we.j_2
import we.m_2
import we.p_2
import we.w_2

class RaceNetworkModelJsonAdapter(moshi: w_2) : j_2<RaceNetworkModel>() {
  /**
   * Position in this list is the index matched in the when below, 0 for id to 14 for steps;
   * reordering or inserting a name without renumbering the branches puts values in the wrong
   * fields.
   */
  private val options: n1_2 = n1_2.P("id", "title", "season", "index", "start", "end", "timezone",
      "latitude", "longitude", "type", "trackName", "countryCode", "countryName", "cityName", "steps")

  private val stringAdapter: j_2<String> = moshi.a(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: j_2<String?> = moshi.a(String::class.java, emptySet(), "timezone")

  /**
   * The boxed Float type lets a JSON null or a missing value give null rather than fail.
   */
  private val floatAdapter: j_2<Float?> = moshi.a(Float::class.javaObjectType, emptySet(), "latitude")

  private val stepsAdapter: j_2<MutableList<RaceStepNetworkModel>> =
      moshi.a(b0_2.f(List::class.java, RaceStepNetworkModel::class.java), emptySet(), "steps")

  /**
   * A key that appears twice keeps its last value. A required field that is JSON null fails at
   * once, naming the field; a required field that never appears fails only after the whole object
   * is read.
   */
  public override fun a(reader: m_2): RaceNetworkModel {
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
    var steps: MutableList<RaceStepNetworkModel>? = null
    reader.f()
    while (reader.C()) {
      when (reader.d0(options)) {
        0 -> id = stringAdapter.a(reader) ?: throw xe.e_2.l("id", "id", reader)
        1 -> title = stringAdapter.a(reader) ?: throw xe.e_2.l("title", "title", reader)
        2 -> season = stringAdapter.a(reader) ?: throw xe.e_2.l("season", "season", reader)
        3 -> index = stringAdapter.a(reader) ?: throw xe.e_2.l("index", "index", reader)
        4 -> start = stringAdapter.a(reader) ?: throw xe.e_2.l("start", "start", reader)
        5 -> end = stringAdapter.a(reader) ?: throw xe.e_2.l("end", "end", reader)
        // Optional fields end up null whether the key is absent or its value is null.
        6 -> timezone = nullableStringAdapter.a(reader)
        7 -> latitude = floatAdapter.a(reader)
        8 -> longitude = floatAdapter.a(reader)
        9 -> type = stringAdapter.a(reader) ?: throw xe.e_2.l("type", "type", reader)
        10 -> trackName = nullableStringAdapter.a(reader)
        11 -> countryCode = nullableStringAdapter.a(reader)
        12 -> countryName = nullableStringAdapter.a(reader)
        13 -> cityName = nullableStringAdapter.a(reader)
        14 -> steps = stepsAdapter.a(reader) ?: throw xe.e_2.l("steps", "steps", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.e0()
          reader.f0()
        }
      }
    }
    // The object is closed before the required-field checks, so those checks see a fully read
    // object.
    reader.r()
    return RaceNetworkModel(
        id = id ?: throw xe.e_2.g("id", "id", reader),
        title = title ?: throw xe.e_2.g("title", "title", reader),
        season = season ?: throw xe.e_2.g("season", "season", reader),
        index = index ?: throw xe.e_2.g("index", "index", reader),
        start = start ?: throw xe.e_2.g("start", "start", reader),
        end = end ?: throw xe.e_2.g("end", "end", reader),
        timezone = timezone,
        latitude = latitude,
        longitude = longitude,
        type = type ?: throw xe.e_2.g("type", "type", reader),
        trackName = trackName,
        countryCode = countryCode,
        countryName = countryName,
        cityName = cityName,
        steps = steps ?: throw xe.e_2.g("steps", "steps", reader)
    )
  }

  /**
   * A null model is refused; only the nullable fields inside it may be null.
   */
  public override fun c(writer: p_2, value: RaceNetworkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, so the output can be read back by a() above.
    writer.f()
    writer.z("id")
    stringAdapter.c(writer, value.id)
    writer.z("title")
    stringAdapter.c(writer, value.title)
    writer.z("season")
    stringAdapter.c(writer, value.season)
    writer.z("index")
    stringAdapter.c(writer, value.index)
    writer.z("start")
    stringAdapter.c(writer, value.start)
    writer.z("end")
    stringAdapter.c(writer, value.end)
    writer.z("timezone")
    nullableStringAdapter.c(writer, value.timezone)
    writer.z("latitude")
    floatAdapter.c(writer, value.latitude)
    writer.z("longitude")
    floatAdapter.c(writer, value.longitude)
    writer.z("type")
    stringAdapter.c(writer, value.type)
    writer.z("trackName")
    nullableStringAdapter.c(writer, value.trackName)
    writer.z("countryCode")
    nullableStringAdapter.c(writer, value.countryCode)
    writer.z("countryName")
    nullableStringAdapter.c(writer, value.countryName)
    writer.z("cityName")
    nullableStringAdapter.c(writer, value.cityName)
    writer.z("steps")
    stepsAdapter.c(writer, value.steps)
    writer.i()
  }

  /**
   * 38 = 21 characters of "GeneratedJsonAdapter(" + 16 of "RaceNetworkModel" + 1 for ")".
   */
  public override fun toString(): String = buildString(expectedLength = 38) {
      append("GeneratedJsonAdapter(").append("RaceNetworkModel").append(')')
    }
}
