/*
 * Reads and writes the exchange-rates reply object. Each of the seven known keys maps to a local
 * variable and to one bit in a mask. Moshi builds the adapters for rates and pairs from
 * Map<String, Double> and List<ExchangeRateItemDto>, so each pair item is decoded by its own item
 * adapter. Unknown keys are skipped. A reply that lacks any key is built through a cached
 * reflective constructor, so its declared defaults apply.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRatesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeRatesResponse>() {
  /**
   * Index order matters: selectName returns 0 for success through 6 for error, matching the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "countryCode",
      "nationalCurrency", "rates", "pairs", "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val nullableMapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Double::class.javaObjectType), emptySet(), "rates")

  private val nullableListOfExchangeRateItemDtoAdapter: JsonAdapter<List<ExchangeRateItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeRateItemDto::class.java),
      emptySet(), "pairs")

  @Volatile
  private var constructorRef: Constructor<ExchangeRatesResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ExchangeRatesResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): ExchangeRatesResponse {
    // This false never reaches a result unread. If the key is absent, bit 0 stays set and the
    // constructor's default of true replaces it.
    var success: Boolean? = false
    var countryCode: String? = null
    var nationalCurrency: String? = null
    var rates: Map<String, Double>? = null
    var pairs: List<ExchangeRateItemDto>? = null
    var message: String? = null
    var error: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          // A JSON null for success fails here instead of becoming false or the default.
          if (success == null) throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          nationalCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          rates = nullableMapOfStringDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          pairs = nullableListOfExchangeRateItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When every key appears, seven bits are cleared, leaving 0xffffff80. success!! cannot fail
    // then, because bit 0 is cleared only after the null check. A body with only success and rates
    // leaves 0xfffffff6, so the other five fields take their defaults.
    if (mask0 == 0xffffff80.toInt()) {
      return ExchangeRatesResponse (
        success = success!!,
        countryCode = countryCode,
        nationalCurrency = nationalCurrency,
        rates = rates,
        pairs = pairs,
        message = message,
        error = error,
      )
    }
    // Some fields were absent: go through the synthetic constructor so their defaults apply.
    val localConstructor = constructorRef ?:
        ExchangeRatesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, Map::class.java, List::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER) .also { constructorRef = it }
    // The Boolean fills the primitive boolean slot, and the mask and a null marker follow the
    // seven fields.
    return localConstructor.newInstance(
      success,
      countryCode,
      nationalCurrency,
      rates,
      pairs,
      message,
      error,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExchangeRatesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written every time, in declared order, with null optional fields passed
    // to their nullable adapters.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("nationalCurrency")
    nullableStringAdapter.toJson(writer, value.nationalCurrency)
    writer.name("rates")
    nullableMapOfStringDoubleAdapter.toJson(writer, value.rates)
    writer.name("pairs")
    nullableListOfExchangeRateItemDtoAdapter.toJson(writer, value.pairs)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
