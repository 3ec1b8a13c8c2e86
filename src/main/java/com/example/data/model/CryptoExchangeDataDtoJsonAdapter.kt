/*
 * Reads and writes CryptoExchangeDataDto, whose eight keys are all optional and nullable. fromJson
 * collects values into locals and clears one bit of mask0 for each key it sees. If every key
 * appeared, it calls the plain constructor. Otherwise it calls Kotlin's default-argument
 * constructor through reflection, passing the mask so that absent parameters take their declared
 * defaults. That constructor is looked up once and cached in constructorRef. toJson writes all
 * eight keys every time.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CryptoExchangeDataDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CryptoExchangeDataDto>() {
  /**
   * Position n matches bit 1 shl n in fromJson. For example, "fee" sits at 6 and clears 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("direction", "fiatCurrency",
      "fiatAmount", "cryptoCurrency", "cryptoAmount", "exchangeRate", "fee", "status")

  /**
   * This adapter serves all four String? fields, and the Double? adapter below serves all four
   * numeric fields. Both accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "direction")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fiatAmount")

  /**
   * Volatile so that a constructor cached by one thread is visible to others. A race only repeats
   * the lookup, which finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CryptoExchangeDataDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "CryptoExchangeDataDto" + ")"

  override fun fromJson(reader: JsonReader): CryptoExchangeDataDto {
    var direction: String? = null
    var fiatCurrency: String? = null
    var fiatAmount: Double? = null
    var cryptoCurrency: String? = null
    var cryptoAmount: Double? = null
    var exchangeRate: Double? = null
    var fee: Double? = null
    var status: String? = null
    // -1 has every bit set, meaning every parameter still takes its default. Bit n is cleared once
    // key n is read, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          direction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          fiatCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          fiatAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          cryptoCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          cryptoAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          exchangeRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means the low eight bits are all clear, so every key was present. If only
    // "status" is missing, mask0 is 0xffffff80 and the reflective path is taken.
    if (mask0 == 0xffffff00.toInt()) {
      return CryptoExchangeDataDto(
          direction = direction,
          fiatCurrency = fiatCurrency,
          fiatAmount = fiatAmount,
          cryptoCurrency = cryptoCurrency,
          cryptoAmount = cryptoAmount,
          exchangeRate = exchangeRate,
          fee = fee,
          status = status
      )
    }
    // Kotlin's default-argument constructor takes the declared parameters followed by an Int
    // bitmask and a marker parameter.
    val localConstructor: Constructor<CryptoExchangeDataDto> = this.constructorRef ?:
        CryptoExchangeDataDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Double::class.javaObjectType, String::class.java,
        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
    // The trailing null fills the marker. For each bit still set in mask0, the passed value is
    // ignored and the default is used instead.
    return localConstructor.newInstance(
        direction,
        fiatCurrency,
        fiatAmount,
        cryptoCurrency,
        cryptoAmount,
        exchangeRate,
        fee,
        status,
        mask0,
        null
    )
  }

  /**
   * value_ must not be null. All eight names are written in declaration order, whatever their
   * values.
   */
  override fun toJson(writer: JsonWriter, value_: CryptoExchangeDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("direction")
    nullableStringAdapter.toJson(writer, value_.direction)
    writer.name("fiatCurrency")
    nullableStringAdapter.toJson(writer, value_.fiatCurrency)
    writer.name("fiatAmount")
    nullableDoubleAdapter.toJson(writer, value_.fiatAmount)
    writer.name("cryptoCurrency")
    nullableStringAdapter.toJson(writer, value_.cryptoCurrency)
    writer.name("cryptoAmount")
    nullableDoubleAdapter.toJson(writer, value_.cryptoAmount)
    writer.name("exchangeRate")
    nullableDoubleAdapter.toJson(writer, value_.exchangeRate)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
