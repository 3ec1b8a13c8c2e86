/*
 * Converts ScanQuote to and from a JSON object with eight keys, all of them required. fromJson
 * matches each key against the options table and reads its value through one of three delegate
 * adapters into a nullable local. The locals are checked and the ScanQuote is built only after the
 * object closes. toJson writes the same eight keys back through the same delegates, and the
 * adapter keeps no state between calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ScanQuoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanQuote>() {
  /**
   * selectName returns a key's position in this list, 0 for "sale" through 7 for "expiresAt", or
   * -1 for any other key, and the when branches in fromJson rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sale", "paymentCurrency",
      "debitAmount", "fee", "totalDebit", "rate", "quoteToken", "expiresAt")

  private val scanSaleAdapter: JsonAdapter<ScanSale> = moshi.adapter(ScanSale::class.java,
      emptySet(), "sale")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "paymentCurrency")

  /**
   * One primitive double adapter serves debitAmount, fee, totalDebit and rate, and stringAdapter
   * is shared the same way by the three string properties.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "debitAmount")

  /**
   * The capacity 31 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 9 for "ScanQuote" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ScanQuote").append(')') }

  public override fun fromJson(reader: JsonReader): ScanQuote {
    var sale: ScanSale? = null
    var paymentCurrency: String? = null
    var debitAmount: Double? = null
    var fee: Double? = null
    var totalDebit: Double? = null
    var rate: Double? = null
    var quoteToken: String? = null
    var expiresAt: String? = null
    reader.beginObject()
    // A key that appears twice overwrites its earlier value, so the last occurrence wins, and a
    // key whose value is null fails at once through unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sale = scanSaleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sale", "sale",
            reader)
        1 -> paymentCurrency = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentCurrency", "paymentCurrency", reader)
        2 -> debitAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debitAmount",
            "debitAmount", reader)
        3 -> fee = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
        4 -> totalDebit = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalDebit",
            "totalDebit", reader)
        5 -> rate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "rate",
            reader)
        6 -> quoteToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quoteToken",
            "quoteToken", reader)
        7 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
            "expiresAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after endObject, so an object without "fee" is read to its
    // end and then fails with missingProperty naming fee.
    return ScanQuote(
        sale = sale ?: throw Util.missingProperty("sale", "sale", reader),
        paymentCurrency = paymentCurrency ?: throw Util.missingProperty("paymentCurrency",
            "paymentCurrency", reader),
        debitAmount = debitAmount ?: throw Util.missingProperty("debitAmount", "debitAmount",
            reader),
        fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
        totalDebit = totalDebit ?: throw Util.missingProperty("totalDebit", "totalDebit", reader),
        rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
        quoteToken = quoteToken ?: throw Util.missingProperty("quoteToken", "quoteToken", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ScanQuote?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as the options table, so fromJson can
    // read back what toJson produces.
    writer.beginObject()
    writer.name("sale")
    scanSaleAdapter.toJson(writer, value.sale)
    writer.name("paymentCurrency")
    stringAdapter.toJson(writer, value.paymentCurrency)
    writer.name("debitAmount")
    doubleAdapter.toJson(writer, value.debitAmount)
    writer.name("fee")
    doubleAdapter.toJson(writer, value.fee)
    writer.name("totalDebit")
    doubleAdapter.toJson(writer, value.totalDebit)
    writer.name("rate")
    doubleAdapter.toJson(writer, value.rate)
    writer.name("quoteToken")
    stringAdapter.toJson(writer, value.quoteToken)
    writer.name("expiresAt")
    stringAdapter.toJson(writer, value.expiresAt)
    writer.endObject()
  }
}
