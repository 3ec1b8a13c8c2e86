/*
 * Converts NationalCurrencyDto to and from JSON objects with Moshi, matching the eight keys by
 * their position in options and writing all eight back in the same order. fromJson records which
 * keys appeared in mask0. When every key was seen it calls the normal constructor. Otherwise it
 * calls Kotlin's defaults constructor through reflection, so absent properties take their declared
 * defaults. That constructor is looked up once and then reused from constructorRef. effectiveRate
 * is never read or written, since it is computed from the stored fields.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NationalCurrencyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NationalCurrencyDto>() {
  /**
   * The index in this list is what selectName returns, so the when branches in fromJson must keep
   * the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "code", "name",
      "symbol", "rate", "exchangeRate", "rateToUsd", "usdRate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rate")

  /**
   * Volatile so that a constructor cached by one thread becomes visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<NationalCurrencyDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NationalCurrencyDto").append(')')
    }

  override fun fromJson(reader: JsonReader): NationalCurrencyDto {
    var countryCode: String? = null
    var code: String? = null
    var name: String? = null
    var symbol: String? = null
    var rate: Double? = null
    var exchangeRate: Double? = null
    var rateToUsd: Double? = null
    var usdRate: Double? = null
    // Starts with all bits set; each key read clears its own low bit, so a bit still set later
    // means that parameter was absent and must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys give -1 and are skipped together with their values, so extra fields never
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          countryCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          exchangeRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          rateToUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          usdRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Worked value: all eight keys present clear bits 0 to 7 of -1, leaving 0xffffff00. A repeated
    // key clears the same bit again, so duplicates still match, and the last value wins.
    if (mask0 == 0xffffff00.toInt()) {
      return NationalCurrencyDto(
        countryCode,
        code,
        name,
        symbol,
        rate,
        exchangeRate,
        rateToUsd,
        usdRate
      )
    }
    // The defaults constructor takes the eight properties, then the mask, then a marker argument
    // that is passed as null.
    val localConstructor: Constructor<NationalCurrencyDto> = constructorRef ?:
        NationalCurrencyDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Double::class.javaObjectType,
        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    return localConstructor.newInstance(
      countryCode,
      code,
      name,
      symbol,
      rate,
      exchangeRate,
      rateToUsd,
      usdRate,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NationalCurrencyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    nullableStringAdapter.toJson(writer, value_.countryCode)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.name("exchangeRate")
    nullableDoubleAdapter.toJson(writer, value_.exchangeRate)
    writer.name("rateToUsd")
    nullableDoubleAdapter.toJson(writer, value_.rateToUsd)
    writer.name("usdRate")
    nullableDoubleAdapter.toJson(writer, value_.usdRate)
    writer.endObject()
  }
}
