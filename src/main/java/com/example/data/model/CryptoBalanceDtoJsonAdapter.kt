/*
 * Converts CryptoBalanceDto to and from a JSON object whose "currency" and "balance" keys are both
 * required and non-null. fromJson reads the keys in any order into nullable locals and skips
 * unknown keys. It builds the DTO only after the object is closed. toJson writes both keys in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CryptoBalanceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CryptoBalanceDto>() {
  /**
   * The index order fixes what selectName returns: 0 is currency, 1 is balance and -1 is any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * Looked up by the primitive double type rather than the boxed Double.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "balance")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CryptoBalanceDto" + ")"

  override fun fromJson(reader: JsonReader): CryptoBalanceDto {
    var currency: String? = null
    var balance: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key fails at once instead of leaving the local unset. A repeated
        // key overwrites the earlier value.
        0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
        1 -> balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance", "balance", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the loop would read it next as a name. For
          // example, {"currency":"BTC","extra":1,"balance":0.5} still parses.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported only here, after the whole object is read. For example,
    // {"currency":"ETH"} fails with missingProperty for balance.
    return CryptoBalanceDto(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        balance = balance ?: throw Util.missingProperty("balance", "balance", reader)
    )
  }

  /**
   * value_ must not be null. A nullable use has to go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CryptoBalanceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.endObject()
  }
}
