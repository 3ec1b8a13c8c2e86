/*
 * Converts between JSON objects and TransfersMetaResponse using Moshi, handing each field to a
 * delegate adapter built once in the constructor. fromJson reads the eight known names in any
 * order and skips all others. It records which defaulted parameters appeared in a bitmask. It then
 * calls the plain constructor when every defaulted field was present, or otherwise calls a
 * synthetic constructor found by reflection that fills in the defaults. toJson always writes all
 * eight names in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransfersMetaResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransfersMetaResponse>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson; for example, "rate" is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "country",
      "localCurrency", "currencies", "rate", "exchangeRate", "rates", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "country")

  private val nullableNationalCurrencyDtoAdapter: JsonAdapter<NationalCurrencyDto?> =
      moshi.adapter(NationalCurrencyDto::class.java, emptySet(), "localCurrency")

  private val listOfTransferCurrencyDtoAdapter: JsonAdapter<List<TransferCurrencyDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransferCurrencyDto::class.java),
      emptySet(), "currencies")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rate")

  private val nullableMapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType),
      emptySet(), "rates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<TransfersMetaResponse>? = null

  /**
   * 43 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 21 for the
   * class name and 1 for ')'.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TransfersMetaResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): TransfersMetaResponse {
    var success: Boolean? = null
    var country: Map<String, String>? = null
    var localCurrency: NationalCurrencyDto? = null
    var currencies: List<TransferCurrencyDto>? = null
    var rate: Double? = null
    var exchangeRate: Double? = null
    var rates: Map<String, Double>? = null
    var error: String? = null
    // Starts with every bit set; reading a defaulted parameter clears its bit, with country as bit
    // 1 up to error as bit 7. Bit 0 belongs to success, which has no default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name not in options gives -1, so unknown keys are skipped together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for success fails at once, while a missing success fails only
          // after the whole object is read.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          country = nullableMapOfStringStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null overrides the
          // constructor default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          localCurrency = nullableNationalCurrencyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // A null list is rejected, so bit 8 is only cleared once currencies holds a real list.
          currencies = listOfTransferCurrencyDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencies", "currencies", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          exchangeRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          rates = nullableMapOfStringDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff01 is -1 with bits 1 through 7 cleared, meaning all seven defaulted fields were
    // read. This also makes currencies non-null, which the !! below relies on.
    if (mask0 == 0xffffff01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransfersMetaResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        country = country,
        localCurrency = localCurrency,
        currencies = currencies!!,
        rate = rate,
        exchangeRate = exchangeRate,
        rates = rates,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST",
          "RedundantSuppression")
      // The parameter types list the eight fields, then the int mask, then the marker type that
      // identifies the synthetic constructor.
      val localConstructor = this.constructorRef ?:
          TransfersMetaResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Map::class.java, NationalCurrencyDto::class.java, List::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Map::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults, so a null
      // currencies passed here is ignored when its bit is still set.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          country,
          localCurrency,
          currencies,
          rate,
          exchangeRate,
          rates,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; nullSafe() wraps the adapter to
   * allow it.
   */
  override fun toJson(writer: JsonWriter, value_: TransfersMetaResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("country")
    nullableMapOfStringStringAdapter.toJson(writer, value_.country)
    writer.name("localCurrency")
    nullableNationalCurrencyDtoAdapter.toJson(writer, value_.localCurrency)
    writer.name("currencies")
    listOfTransferCurrencyDtoAdapter.toJson(writer, value_.currencies)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.name("exchangeRate")
    nullableDoubleAdapter.toJson(writer, value_.exchangeRate)
    writer.name("rates")
    nullableMapOfStringDoubleAdapter.toJson(writer, value_.rates)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
