/*
 * Reads and writes PosSalePaymentRequest as a JSON object with pin and scanData, and delegates
 * scanData to the adapter Moshi supplies for PosSaleData. No property has a default, so fromJson
 * keeps no mask and only checks, once the object closes, that both keys appeared.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PosSalePaymentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosSalePaymentRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pin", "scanData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pin")

  /**
   * This is resolved at construction, so Moshi must already be able to supply a PosSaleData
   * adapter when this adapter is created.
   */
  private val posSaleDataAdapter: JsonAdapter<PosSaleData> = moshi.adapter(PosSaleData::class.java,
      emptySet(), "scanData")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PosSalePaymentRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): PosSalePaymentRequest {
    var pin: String? = null
    var scanData: PosSaleData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pin = stringAdapter.fromJson(reader)
          if (pin == null) {
            throw Util.unexpectedNull("pin", "pin", reader)
          }
        }
        1 -> {
          scanData = posSaleDataAdapter.fromJson(reader)
          if (scanData == null) {
            throw Util.unexpectedNull("scanData", "scanData", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its variable null, while an explicit JSON null already failed in the
    // loop; these checks therefore report a missing key as distinct from a null one.
    if (pin == null) {
      throw Util.missingProperty("pin", "pin", reader)
    }
    if (scanData == null) {
      throw Util.missingProperty("scanData", "scanData", reader)
    }
    return PosSalePaymentRequest(
      pin = pin,
      scanData = scanData
    )
  }

  override fun toJson(writer: JsonWriter, value_: PosSalePaymentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both fields are non-null in the model, so every call writes both keys.
    writer.beginObject()
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("scanData")
    posSaleDataAdapter.toJson(writer, value_.scanData)
    writer.endObject()
  }
}
