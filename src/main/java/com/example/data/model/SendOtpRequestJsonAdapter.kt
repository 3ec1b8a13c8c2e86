/*
 * Converts SendOtpRequest to and from a JSON object with the keys userId and channel, using
 * Moshi's Long and String adapters for the values. Reading walks the object key by key and skips
 * unknown keys. The request is built only after endObject, so both fields must have appeared.
 * Writing emits both keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendOtpRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SendOtpRequest>() {
  public override fun toString() =
      buildString(36) {
        append("GeneratedJsonAdapter(").append("SendOtpRequest").append(')')
      }


  private val options: JsonReader.Options = JsonReader.Options.of("userId", "channel")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channel")

  public override fun fromJson(reader: JsonReader): SendOtpRequest {
    var userId: Long? = null
    var channel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 or 1 for the keys in options order and -1 for any other key.
      when (reader.selectName(this.options)) {
        // A JSON null for userId or channel is rejected here. A key that never appears is rejected
        // after the loop by missingProperty instead.
        0 -> userId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        1 -> channel = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendOtpRequest(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SendOtpRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    this.longAdapter.toJson(writer, value_.userId)
    writer.name("channel")
    this.stringAdapter.toJson(writer, value_.channel)
    writer.endObject()
  }
}
