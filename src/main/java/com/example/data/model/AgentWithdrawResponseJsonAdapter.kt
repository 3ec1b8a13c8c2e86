/*
 * Converts AgentWithdrawResponse to and from a JSON object with eight fixed keys through Moshi.
 * fromJson reads the object once, routes each key by its index in options to one of four shared
 * typed adapters, and clears one bit of mask0 for each key it sees. It then builds the result with
 * the plain constructor when all keys were present, and otherwise with a reflectively found
 * defaults constructor that receives the mask. toJson writes all eight keys in a fixed order. The
 * cached constructor is the only state kept between calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AgentWithdrawResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AgentWithdrawResponse>() {
  /**
   * The order of these names sets the index selectName returns in fromJson, and index n is tied to
   * mask bit n, so reordering them without changing the when branches and masks would assign
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "reference",
      "transactionId", "fee", "totalDebit", "commission", "error")

  /**
   * One adapter per value type is shared by every property of that type; for example,
   * nullableDoubleAdapter serves fee, totalDebit and commission.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "transactionId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fee")

  @Volatile
  private var constructorRef: Constructor<AgentWithdrawResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AgentWithdrawResponse"})"

  override fun fromJson(reader: JsonReader): AgentWithdrawResponse {
    var success: Boolean? = false
    var message: String? = null
    var reference: String? = null
    var transactionId: Long? = null
    var fee: Double? = null
    var totalDebit: Double? = null
    var commission: Double? = null
    var error: String? = null
    // All 32 bits start set and each branch clears the bit for its key, so a bit that is still set
    // marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options; its name and value are skipped, so unknown keys never
      // fail the parse.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for success throws instead of falling back to a default, because
          // the property is a non-null Boolean.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          // 0xfffffffe clears bit 0, 0xfffffffd clears bit 1, and so on through 0xffffff7f for bit
          // 7.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          transactionId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalDebit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          commission = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 is -1 with bits 0–7 cleared, meaning all eight keys were read; a body missing
    // only fee leaves bit 4 set, giving 0xffffff10, and takes the else branch.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AgentWithdrawResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          message = message,
          reference = reference,
          transactionId = transactionId,
          fee = fee,
          totalDebit = totalDebit,
          commission = commission,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked-up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AgentWithdrawResponse> =
          this.constructorRef ?: AgentWithdrawResponse::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Long::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor replaces every argument whose mask bit is still set with the
      // class default, so a placeholder such as the initial false for an absent success is
      // ignored; the last argument fills the marker slot with null.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          reference,
          transactionId,
          fee,
          totalDebit,
          commission,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * All eight keys are written in options order; null properties go through the nullable adapters
   * as JSON null unless the writer is configured to drop nulls.
   */
  override fun toJson(writer: JsonWriter, value: AgentWithdrawResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.name("transactionId")
    nullableLongAdapter.toJson(writer, value.transactionId)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value.fee)
    writer.name("totalDebit")
    nullableDoubleAdapter.toJson(writer, value.totalDebit)
    writer.name("commission")
    nullableDoubleAdapter.toJson(writer, value.commission)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
