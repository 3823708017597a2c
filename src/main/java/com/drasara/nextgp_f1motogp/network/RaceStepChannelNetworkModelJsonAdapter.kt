/*
 * Reads and writes RaceStepChannelNetworkModel JSON. Keys may come in any order, unknown keys are
 * skipped, and all three strings must be present and non-null.
 */
package com.drasara.nextgp_f1motogp.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RaceStepChannelNetworkModelJsonAdapter(moshi: Moshi) : JsonAdapter<RaceStepChannelNetworkModel>() {
  /**
   * Index 0, 1 and 2 here must match the when branches in fromJson().
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "channelName",
      "channelCode")

  /**
   * A single adapter is shared by all three fields because each one is a required String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  public override fun fromJson(reader: JsonReader): RaceStepChannelNetworkModel {
    var countryCode: String? = null
    var channelName: String? = null
    var channelCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null throws at that key, so an object such as
        // {"countryCode":null} fails without reading any later key.
        0 -> countryCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "countryCode",
            reader)
        1 -> channelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelName", "channelName",
            reader)
        2 -> channelCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelCode", "channelCode",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the start of the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so an object that has only countryCode and channelName
    // throws missingProperty for channelCode.
    return RaceStepChannelNetworkModel(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
        channelName = channelName ?: throw Util.missingProperty("channelName", "channelName", reader),
        channelCode = channelCode ?: throw Util.missingProperty("channelCode", "channelCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: RaceStepChannelNetworkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("channelName")
    stringAdapter.toJson(writer, value.channelName)
    writer.name("channelCode")
    stringAdapter.toJson(writer, value.channelCode)
    writer.endObject()
  }

  /**
   * The capacity of 49 is 21 characters for the prefix, 27 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(capacity = 49) {
      append("GeneratedJsonAdapter(").append("RaceStepChannelNetworkModel").append(')')
    }
}
