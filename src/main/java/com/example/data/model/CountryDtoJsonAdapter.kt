/*
 * Converts CountryDto to and from JSON; all three fields are non-null strings, so one shared
 * string adapter serves every key. fromJson collects values by key in any order, ignores unknown
 * keys and builds the object directly, since no field has a default. toJson writes code, name and
 * dialCode in that order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CountryDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
    "code",
    "name",
    "dialCode",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * Capacity 32 is the exact length of the produced string.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("CountryDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CountryDto {
    var code: String? = null
    var name: String? = null
    var dialCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      if (selected == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }

      // A present key with a JSON null value throws unexpectedNull, which is distinct from the
      // missingProperty error raised below when the key never appears.
      when (selected) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          dialCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dialCode", "dialCode",
              reader)
        }
      }
    }
    reader.endObject()

    // Every field is required; a repeated key simply keeps the last value read.
    return CountryDto(
      code = code ?: throw Util.missingProperty("code", "code", reader),
      name = name ?: throw Util.missingProperty("name", "name", reader),
      dialCode = dialCode ?: throw Util.missingProperty("dialCode", "dialCode", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("dialCode")
    stringAdapter.toJson(writer, value_.dialCode)
    writer.endObject()
  }
}
