/*
 * Converts between JSON objects and LoanRepayResponse values with Moshi. Per-type delegate
 * adapters from the Moshi instance read and write each field in one fixed key order. fromJson
 * keeps a bitmask of the keys it saw. When every key appears, it calls the primary constructor.
 * Otherwise it looks up and caches the default-argument constructor by reflection, so absent
 * fields take their declared defaults. The JSON key "remaining" is read into, and written from,
 * the debtAfter property.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for LoanRepayResponse
 */
class LoanRepayResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoanRepayResponse>() {
  /**
   * selectName returns an index into this list, so its order must match the when branches in
   * fromJson: index 0 is currency and 9 is error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "fee", "reference",
      "paid", "success", "debtBefore", "remaining", "remainingBalance", "message", "error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  /**
   * Asking for the boxed Double lets a JSON null read as null; the primitive boolean adapter below
   * has no such case, so success cannot hold null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fee")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  @Volatile
  private var constructorRef: Constructor<LoanRepayResponse>? = null

  /**
   * Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LoanRepayResponse").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): LoanRepayResponse {
    var currency: String? = null
    var fee: Double? = null
    var reference: String? = null
    var paid: Double? = null
    var success: Boolean? = false
    var debtBefore: Double? = null
    var remaining: Double? = null
    var remainingBalance: Double? = null
    var message: String? = null
    var error: String? = null
    // Bit i stays set while key i of options is absent, and each branch clears its own bit; a
    // repeated key just overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          paid = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // A JSON null for success throws, naming the property and the reader path, instead of
          // being stored.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          debtBefore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          remaining = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          remainingBalance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with its low ten bits cleared, meaning all ten keys appeared, so success was
    // assigned and success!! cannot fail.
    if (mask0 == -1024) {
      return LoanRepayResponse(
        currency = currency,
        fee = fee,
        reference = reference,
        paid = paid,
        success = success!!,
        debtBefore = debtBefore,
        debtAfter = remaining,
        remainingBalance = remainingBalance,
        message = message,
        error = error
      )
    } else {
      // This constructor takes the ten values plus the mask and a marker. For each bit still set
      // it uses that parameter's default instead of the passed value, so the false preset for
      // success is dropped when the key was absent.
      val localConstructor: Constructor<LoanRepayResponse> = this.constructorRef ?:
          LoanRepayResponse::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          Boolean::class.javaPrimitiveType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          currency,
          fee,
          reference,
          paid,
          success,
          debtBefore,
          remaining,
          remainingBalance,
          message,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields are still passed to their delegate adapters; whether they show up in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LoanRepayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("paid")
    nullableDoubleAdapter.toJson(writer, value_.paid)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("debtBefore")
    nullableDoubleAdapter.toJson(writer, value_.debtBefore)
    writer.name("remaining")
    nullableDoubleAdapter.toJson(writer, value_.debtAfter)
    writer.name("remainingBalance")
    nullableDoubleAdapter.toJson(writer, value_.remainingBalance)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
