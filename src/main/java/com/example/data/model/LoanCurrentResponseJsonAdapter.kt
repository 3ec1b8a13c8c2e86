/*
 * Converts LoanCurrentResponse to and from JSON objects with keys success, loan, message and
 * error, passing each value to a Moshi adapter fetched once at construction. Reading records which
 * keys appeared in a bit mask. If all four were present it calls the primary constructor;
 * otherwise it calls a reflectively found defaults constructor so Kotlin default values fill the
 * missing ones.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanCurrentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoanCurrentResponse>() {
  /**
   * The index order here must match the when branches in fromJson: success is 0 and error is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "loan", "message",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableLoanDtoAdapter: JsonAdapter<LoanDto?> =
      moshi.adapter(LoanDto::class.java, emptySet(), "loan")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Holds the defaults constructor after the first reflective lookup; volatile so other threads
   * see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<LoanCurrentResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LoanCurrentResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LoanCurrentResponse {
    var success: Boolean? = false
    var loan: LoanDto? = null
    var message: String? = null
    var error: String? = null
    // Starts with every bit set, and each key read clears its own bit: success is bit 0, loan 1,
    // message 2 and error 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and (1u.inv().toInt())
        }
        1 -> {
          // loan
          loan = nullableLoanDtoAdapter.fromJson(reader)
          mask0 = mask0 and (2u.inv().toInt())
        }
        2 -> {
          // message
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4u.inv().toInt())
        }
        3 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8u.inv().toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only when all four bits are cleared. If loan is missing, mask0 ends
    // as 0xfffffff2 and the reflective path runs instead.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoanCurrentResponse(
        success = success!!,
        loan = loan,
        message = message,
        error = error
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<LoanCurrentResponse> = this.constructorRef ?:
        LoanCurrentResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        LoanDto::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the final null
    // fills the marker parameter.
    return localConstructor.newInstance(
      success,
      loan,
      message,
      error,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoanCurrentResponse?) {
    // A null response can only be written by wrapping this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four names are always written in this fixed order, whichever values are null.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("loan")
    nullableLoanDtoAdapter.toJson(writer, value_.loan)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
