package com.drasara.nextgp_f1motogp.network

import app.holder.n1_2
import we.j_2
import we.m_2
import we.p_2
import we.w_2

class RaceStepChannelNetworkModelJsonAdapter(moshi: w_2) : j_2<RaceStepChannelNetworkModel>() {
  /**
   * Index 0, 1 and 2 here must match the when branches in a().
   */
  private val options: n1_2 = n1_2.P("countryCode", "channelName",
      "channelCode")

  /**
   * One adapter serves all three string fields.
   */
  private val stringAdapter: j_2<String> = moshi.a(String::class.java, emptySet(),
      "countryCode")

  /**
   * A JSON null fails at once for any field; a missing key fails only after the object is closed.
   * Unknown keys are skipped, and a repeated key keeps its last value.
   */
  public override fun a(reader: m_2): RaceStepChannelNetworkModel {
    var countryCode: String? = null
    var channelName: String? = null
    var channelCode: String? = null
    reader.f()
    while (reader.C()) {
      when (reader.d0(options)) {
        0 -> countryCode = stringAdapter.a(reader) ?: throw xe.e_2.l("countryCode", "countryCode",
            reader)
        1 -> channelName = stringAdapter.a(reader) ?: throw xe.e_2.l("channelName", "channelName",
            reader)
        2 -> channelCode = stringAdapter.a(reader) ?: throw xe.e_2.l("channelCode", "channelCode",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.e0()
          reader.f0()
        }
      }
    }
    // The object is closed before the missing-field checks run.
    reader.r()
    return RaceStepChannelNetworkModel(
        countryCode = countryCode ?: throw xe.e_2.g("countryCode", "countryCode", reader),
        channelName = channelName ?: throw xe.e_2.g("channelName", "channelName", reader),
        channelCode = channelCode ?: throw xe.e_2.g("channelCode", "channelCode", reader)
    )
  }

  /**
   * A null model is refused; all three fields are always written.
   */
  public override fun c(writer: p_2, value: RaceStepChannelNetworkModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.z("countryCode")
    stringAdapter.c(writer, value.countryCode)
    writer.z("channelName")
    stringAdapter.c(writer, value.channelName)
    writer.z("channelCode")
    stringAdapter.c(writer, value.channelCode)
    writer.i()
  }

  /**
   * 49 = 21 characters of "GeneratedJsonAdapter(" + 27 of "RaceStepChannelNetworkModel" + 1 for
   * ")".
   */
  public override fun toString(): String = buildString(expectedLength = 49) {
      append("GeneratedJsonAdapter(").append("RaceStepChannelNetworkModel").append(')')
    }
}
