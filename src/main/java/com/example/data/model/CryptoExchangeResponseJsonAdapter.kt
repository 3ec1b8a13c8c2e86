/*
 * Converts CryptoExchangeResponse to and from JSON. fromJson collects the nine keys into locals
 * and requires success. It records in a bitmask which of the eight optional keys appeared. When
 * all eight appeared it calls the constructor directly; otherwise it uses a cached synthetic
 * constructor that fills in the declared defaults for the rest. toJson writes every key, mapping
 * feeFlat back to fee. One string adapter serves message, error and reference, and one double
 * adapter serves amount, rate, toAmount and fee.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CryptoExchangeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CryptoExchangeResponse>() {
  /**
   * The indexes 0 to 8 returned by selectName line up with the when branches. The key fee is index
   * 8 and feeds feeFlat.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error",
      "data", "reference", "amount", "rate", "toAmount", "fee")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableCryptoExchangeDataDtoAdapter: JsonAdapter<CryptoExchangeDataDto?> =
      moshi.adapter(CryptoExchangeDataDto::class.java, emptySet(), "data")

  /**
   * Uses the boxed type, so a JSON null reads as null instead of failing, as it does with the
   * primitive success adapter.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Cached after the first lookup. A race between threads only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CryptoExchangeResponse>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CryptoExchangeResponse").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): CryptoExchangeResponse {
    var success: Boolean? = null
    var message: String? = null
    var error: String? = null
    var data: CryptoExchangeDataDto? = null
    var reference: String? = null
    var amount: Double? = null
    var rate: Double? = null
    var toAmount: Double? = null
    var feeFlat: Double? = null
    // Starts with all bits set. Each optional key clears its parameter's bit, from bit 1 (0x2,
    // message) to bit 8 (0x100, fee). A key that is present clears its bit even when its value is
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // success has no default, so a JSON null fails here and a missing key fails after
        // endObject.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          data = nullableCryptoExchangeDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          toAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          feeFlat = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe01 is -1 with bits 1 to 8 (0x1fe) cleared, which means every optional key was
    // present. Example: a reply with only success and message gives 0xfffffffd. That takes the
    // else branch, and the other seven fields get their defaults.
    if (mask0 == 0xfffffe01.toInt()) {
      return CryptoExchangeResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message,
        error = error,
        data = data,
        reference = reference,
        amount = amount,
        rate = rate,
        toAmount = toAmount,
        feeFlat = feeFlat
      )
    } else {
      // The parameter list mirrors the nine properties, with boxed doubles. It then adds the int
      // mask and the marker type that selects the defaults-aware constructor.
      val localConstructor: Constructor<CryptoExchangeResponse> = this.constructorRef ?:
          CryptoExchangeResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, CryptoExchangeDataDto::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          error,
          data,
          reference,
          amount,
          rate,
          toAmount,
          feeFlat,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing null. Wrapping the adapter with nullSafe handles
   * that case.
   */
  public override fun toJson(writer: JsonWriter, value_: CryptoExchangeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("data")
    nullableCryptoExchangeDataDtoAdapter.toJson(writer, value_.data)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.name("toAmount")
    nullableDoubleAdapter.toJson(writer, value_.toAmount)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.feeFlat)
    writer.endObject()
  }
}
