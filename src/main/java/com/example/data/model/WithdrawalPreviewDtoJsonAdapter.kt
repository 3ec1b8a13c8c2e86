/*
 * Converts withdrawal preview JSON objects to and from WithdrawalPreviewDto using Moshi. fromJson
 * reads the eight known keys in any order and skips unknown ones. Each key it reads clears one bit
 * of an int mask. After the object closes, the mask decides the path: the plain constructor when
 * every key was seen, or a cached reflective constructor that fills unseen fields with the class
 * defaults. toJson always writes all eight keys in one fixed order, reusing the same three
 * delegate adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WithdrawalPreviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WithdrawalPreviewDto>() {
  /**
   * The index of each name here is what selectName returns, so the when branches and the mask bit
   * numbers in fromJson follow this order; reordering the names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency", "fee",
      "total", "balance", "sufficient", "missing", "canConfirm")

  /**
   * One Double adapter serves amount, fee, total, balance and missing, so all five share the same
   * number handling.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sufficient")

  /**
   * Filled on the first reflective build and reused afterwards; Volatile makes the cached
   * reference visible across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WithdrawalPreviewDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WithdrawalPreviewDto").append(')') }

  override fun fromJson(reader: JsonReader): WithdrawalPreviewDto {
    // These starting values are overwritten on the direct path; on the reflective path, any field
    // whose mask bit is still set gets its declared default instead.
    var amount: Double? = 0.0
    var currency: String? = null
    var fee: Double? = 0.0
    var total: Double? = 0.0
    var balance: Double? = 0.0
    var sufficient: Boolean? = false
    var missing: Double? = 0.0
    var canConfirm: Boolean? = false
    // All 32 bits start set; bit i, from 0 for amount up to 7 for canConfirm, is cleared once key
    // i has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options; that name and its whole value are skipped,
      // so extra fields never fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for this non-null property throws instead of falling back to a
          // default; only a missing key gets the default.
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fee = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sufficient = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sufficient",
              "sufficient", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          missing = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("missing",
              "missing", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          canConfirm = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canConfirm",
              "canConfirm", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if all eight keys appear, bits 0 to 7 are cleared and mask0 equals 0xffffff00; if
    // fee is absent, bit 2 stays set, mask0 is 0xffffff04, and the reflective branch runs.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WithdrawalPreviewDto(
          amount = amount!!,
          currency = currency as String,
          fee = fee!!,
          total = total!!,
          balance = balance!!,
          sufficient = sufficient!!,
          missing = missing!!,
          canConfirm = canConfirm!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WithdrawalPreviewDto> = this.constructorRef ?:
          WithdrawalPreviewDto::class.java.getDeclaredConstructor(Double::class.java,
          String::class.java, Double::class.java, Double::class.java, Double::class.java,
          Boolean::class.java, Double::class.java, Boolean::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          amount,
          currency,
          fee,
          total,
          balance,
          sufficient,
          missing,
          canConfirm,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, so callers that may hold null must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: WithdrawalPreviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("fee")
    doubleAdapter.toJson(writer, value_.fee)
    writer.name("total")
    doubleAdapter.toJson(writer, value_.total)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("sufficient")
    booleanAdapter.toJson(writer, value_.sufficient)
    writer.name("missing")
    doubleAdapter.toJson(writer, value_.missing)
    writer.name("canConfirm")
    booleanAdapter.toJson(writer, value_.canConfirm)
    writer.endObject()
  }
}
