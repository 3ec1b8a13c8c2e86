/*
 * Converts a LoanRequestResponse to and from JSON. Each of its four parameters has a default, so
 * fromJson clears one mask bit for each member it reads. It takes the direct constructor only when
 * all four appeared; any missing member sends it through a reflective defaults constructor cached
 * in constructorRef. toJson always writes the four members in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LoanRequestResponse].
 */
public class LoanRequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoanRequestResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "loan", "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val nullableLoanDtoAdapter: JsonAdapter<LoanDto?> = moshi.adapter(LoanDto::class.java, emptySet(), "loan")

  /**
   * Shared by message and error; unlike the boolean adapter, it keeps a JSON null as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<LoanRequestResponse>? = null

  /**
   * The capacity 41 is the exact length of GeneratedJsonAdapter(LoanRequestResponse): 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LoanRequestResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoanRequestResponse {
    // Using false rather than null keeps the primitive boolean slot non-null when success is
    // absent and the reflective constructor is used.
    var success: Boolean? = false
    var loan: LoanDto? = null
    var message: String? = null
    var error: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for success throws rather than falling back to the default false.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          loan = nullableLoanDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff0 is -1 with bits 0 to 3 cleared, one for each member. For example, a body with
    // only success leaves 0xfffffffe, so loan, message and error take their defaults through
    // reflection.
    return if (mask0 == 0xfffffff0.toInt()) {
      // Every parameter with a default value was set
      LoanRequestResponse(
        success = success!!,
        loan = loan,
        message = message,
        error = error,
      )
    } else {
      // The lookup is cached after its first use; the trailing null fills the marker parameter of
      // the defaults constructor.
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          LoanRequestResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          LoanDto::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          success,
          loan,
          message,
          error,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoanRequestResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
