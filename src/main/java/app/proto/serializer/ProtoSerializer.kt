/*
 * Converts ProtoBuilder messages to and from bytes for the WeatherAlertLevel datastore contract.
 * writeTo casts the message, sizes an i_2 encoder from the message's a(null) value and passes the
 * message and a writer to the schema that m0_2.c returns for the message class. readFrom parses
 * the stream and reports parse failures as CorruptionException.
 */
package app.proto.serializer

import androidx.glance.appwidget.protobuf.b0_2
import androidx.glance.appwidget.protobuf.i_2
import androidx.glance.appwidget.protobuf.m0_2
import androidx.glance.appwidget.protobuf.r_2
import androidx.glance.appwidget.protobuf.w_2

import java.io.FileInputStream

import datastore.CorruptionException
import datastore.SafeOutputStream
import datastore.WeatherAlertLevel

object ProtoSerializer : WeatherAlertLevel {
    override val defaultInstance: Any = ProtoBuilder.getDefaultInstance()

    override fun writeTo(message: Any, output: SafeOutputStream) {
        // Any message that is not a ProtoBuilder fails here with ClassCastException before
        // anything is written.
        val protoBuilder: r_2 = message as ProtoBuilder
        val serializedSize = protoBuilder.a(null)
        // The encoder buffer never grows past 4096 bytes
        val bufferSize = if (serializedSize > 4096) 4096 else serializedSize
        // For example, 100 gives a 100-byte buffer and 10000 gives 4096.
        val encoder = i_2(output, bufferSize)
        val schema = m0_2.c.a(protoBuilder.javaClass)
        val writer = encoder.b
        // When the encoder's b is null, a new b0_2 wrapping this encoder serves as the writer.
        schema.h(protoBuilder, writer ?: b0_2(encoder))
        // s0 runs only while the encoder's e count is positive.
        if (encoder.e > 0) {
            encoder.s0()
        }
    }

    @Throws(CorruptionException::class)
    override fun readFrom(input: FileInputStream): Any =
        try {
            ProtoBuilder.parseFrom(input)
        } catch (writingException: w_2) {
            // Only w_2 is wrapped; any other exception from parseFrom propagates unchanged.
            throw CorruptionException("Cannot read proto.", writingException)
        }
}
