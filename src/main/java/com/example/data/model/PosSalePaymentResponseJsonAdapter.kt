/*
 * Converts PosSalePaymentResponse to and from JSON with the keys success, message, error and
 * transaction. Every constructor parameter has a default, so fromJson never reports a missing key.
 * It tracks the keys present in mask0 and calls the constructor directly only when all four
 * appeared; otherwise it uses the cached defaults constructor. message and error share one
 * nullable string adapter, and transaction goes through Moshi's adapter for PosTransactionDetails.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosSalePaymentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosSalePaymentResponse>() {
  /**
   * Position here fixes both the branch number in fromJson and the bit cleared in mask0: success
   * is 0 through transaction 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error",
      "transaction")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullablePosTransactionDetailsAdapter: JsonAdapter<PosTransactionDetails?> =
      moshi.adapter(PosTransactionDetails::class.java, emptySet(), "transaction")

  @Volatile
  private var constructorRef: Constructor<PosSalePaymentResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PosSalePaymentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PosSalePaymentResponse {
    // false only fills the primitive slot. If success is absent, its bit stays set and the
    // defaults constructor substitutes the declared default.
    var success: Boolean? = false
    var message: String? = null
    var error: String? = null
    var transaction: PosTransactionDetails? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          // success may be omitted but not null: a JSON null throws here instead of falling back
          // to false.
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          transaction = nullablePosTransactionDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has exactly the four low bits cleared. Example: a body with only success and
    // message leaves bits 2 and 3 set, so mask0 is 0xfffffffc and the reflective branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PosSalePaymentResponse(
          success = success!!,
          message = message,
          error = error,
          transaction = transaction
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PosSalePaymentResponse> = this.constructorRef ?:
          PosSalePaymentResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, PosTransactionDetails::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the looked-up constructor so later calls reuse it. Its parameter types must
          // stay in step with the data class, followed by the int mask and the marker.
          this.constructorRef = it }
      // mask0 tells the constructor which parameters to replace with their defaults, and the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          success,
          message,
          error,
          transaction,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PosSalePaymentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four keys are written on every call, in declaration order, with null fields passed to
    // their nullable adapters.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("transaction")
    nullablePosTransactionDetailsAdapter.toJson(writer, value_.transaction)
    writer.endObject()
  }
}
