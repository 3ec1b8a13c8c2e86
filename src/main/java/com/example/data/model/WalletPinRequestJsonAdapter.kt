/*
 * Converts WalletPinRequest to and from a JSON object holding three string fields. fromJson scans
 * keys in any order into nullable locals and builds the object only after the object closes, so
 * each field must be present and non-null. An explicit JSON null fails as soon as it is read, and
 * a missing key fails after endObject. toJson always writes the three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletPinRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPinRequest>() {
  /**
   * selectName returns the index of the matched name in this list, so the when branches 0, 1 and 2
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("oldPin", "newPin", "confirmPin")

  /**
   * This one String adapter is shared by all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "oldPin")

  public override fun fromJson(reader: JsonReader): WalletPinRequest {
    var oldPin: String? = null
    var newPin: String? = null
    var confirmPin: String? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the local, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> oldPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPin", "oldPin",
            reader)
        1 -> newPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPin", "newPin",
            reader)
        2 -> confirmPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmPin",
            "confirmPin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in declaration order, so the first one absent is the one reported.
    return WalletPinRequest(
        oldPin = oldPin ?: throw Util.missingProperty("oldPin", "oldPin", reader),
        newPin = newPin ?: throw Util.missingProperty("newPin", "newPin", reader),
        confirmPin = confirmPin ?: throw Util.missingProperty("confirmPin", "confirmPin", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WalletPinRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oldPin")
    stringAdapter.toJson(writer, value_.oldPin)
    writer.name("newPin")
    stringAdapter.toJson(writer, value_.newPin)
    writer.name("confirmPin")
    stringAdapter.toJson(writer, value_.confirmPin)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WalletPinRequest").append(')')
    }
}
