/*
 * Reads and writes CountriesResponse JSON through Moshi, delegating each field to an adapter
 * resolved once from the Moshi instance at construction. fromJson walks the keys, skips unknown
 * ones and clears a mask bit for each defaultable field it sees. The final mask decides between
 * the direct constructor and the cached reflective one that fills defaults. toJson emits success,
 * countries and error in that order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountriesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CountriesResponse>() {

  /**
   * Indices 0, 1 and 2 returned by selectName map to success, countries and error in the when
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "success",
    "countries",
    "error",
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType,
    emptySet(),
    "success",
  )

  private val listOfCountryDtoAdapter: JsonAdapter<List<com.example.data.model.CountryDto>> =
      moshi.adapter(
    Types.newParameterizedType(List::class.java, com.example.data.model.CountryDto::class.java),
    emptySet(),
    "countries",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "error",
  )

  @Volatile
  private var constructorRef: Constructor<CountriesResponse>? = null

  /**
   * Capacity 39 matches the 21 characters of the prefix, 17 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("CountriesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CountriesResponse {
    var success: Boolean? = null
    var countries: List<com.example.data.model.CountryDto>? = null
    var error: String? = null
    var mask0: Int = 0b11111111111111111111111111111111.toInt()

    reader.beginObject()
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      // Unrecognized keys are skipped together with their values, so extra keys in the input are
      // ignored rather than rejected.
      if (selected == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }

      when (selected) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          // A JSON null for countries is rejected rather than replaced with the default; only a
          // missing key falls back to the empty list.
          countries = listOfCountryDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countries", "countries", reader)
          mask0 = mask0 and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111011.toInt()
        }
      }
    }
    reader.endObject()

    // If countries is absent, bit 1 stays set and the mask differs from this value, so the
    // reflective path supplies the empty-list default.
    return if (mask0 == 0b11111111111111111111111111111001.toInt()) {
      CountriesResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        countries = countries!!,
        error = error,
      )
    } else {
      // Defaulted fields go through the synthetic constructor with the bit mask.
      val localConstructor = constructorRef ?: CountriesResponse::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        List::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { constructorRef = it }

      // Arguments follow the synthetic constructor's order: the three fields, the mask, then null
      // for the marker parameter; a missing success still throws before the call.
      localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        countries,
        error,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CountriesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("countries")
    listOfCountryDtoAdapter.toJson(writer, value_.countries)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
