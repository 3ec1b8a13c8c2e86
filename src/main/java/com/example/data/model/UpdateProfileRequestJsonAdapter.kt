/*
 * Converts UpdateProfileRequest to and from a JSON object whose keys are "pin" and "updates",
 * where updates is a map of strings. Both value adapters come from the given Moshi at
 * construction. fromJson matches keys by their index in options, skips unknown keys and fails
 * unless both fields were read, while toJson always writes both keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateProfileRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateProfileRequest>() {

  /**
   * selectName returns the index in this list, so "pin" is case 0 and "updates" is case 1 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pin", "updates")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pin")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "updates")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UpdateProfileRequest").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateProfileRequest {
    var pin: String? = null
    var updates: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and its later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
        }
        1 -> {
          updates = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates",
              "updates", reader)
        }
      }
    }
    reader.endObject()
    // Neither field has a default, so a missing key fails only after the whole object has been
    // consumed.
    if (pin == null) {
      throw Util.missingProperty("pin", "pin", reader)
    }
    if (updates == null) {
      throw Util.missingProperty("updates", "updates", reader)
    }
    return UpdateProfileRequest(
        pin = pin,
        updates = updates
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateProfileRequest?) {
    // A null request is rejected, not written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("updates")
    mapOfStringStringAdapter.toJson(writer, value_.updates)
    writer.endObject()
  }
}
