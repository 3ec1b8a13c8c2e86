/*
 * Reads and writes the withdrawal preview response envelope with Moshi, handing the nested preview
 * object to the WithdrawalPreviewDto adapter that Moshi resolves. success has no default and is
 * checked only for null. preview and error have defaults, and each clears a mask bit when its key
 * appears. After parsing, the mask picks either the direct constructor or a cached reflective
 * constructor that applies the defaults. toJson writes all three keys and emits JSON null for an
 * absent preview or error.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WithdrawalPreviewResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WithdrawalPreviewResponse>() {
  /**
   * Position in this list sets the selectName result; preview maps to mask bit 1 and error to bit
   * 2, and bit 0 is never cleared because success has no default.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "preview", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableWithdrawalPreviewDtoAdapter: JsonAdapter<WithdrawalPreviewDto?> =
      moshi.adapter(WithdrawalPreviewDto::class.java, emptySet(), "preview")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<WithdrawalPreviewResponse>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WithdrawalPreviewResponse").append(')') }

  override fun fromJson(reader: JsonReader): WithdrawalPreviewResponse {
    var success: Boolean? = null
    var preview: WithdrawalPreviewDto? = null
    var error: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once; a missing key leaves success null, and
        // missingProperty throws when the object is built.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null and a missing
          // key both give null but take different constructor paths.
          preview = nullableWithdrawalPreviewDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with both preview and error present, bits 1 and 2 are cleared, giving 0xfffffff9;
    // with only error present, mask0 is 0xfffffffb and the reflective branch runs.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WithdrawalPreviewResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          preview = preview,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WithdrawalPreviewResponse> = this.constructorRef ?:
          WithdrawalPreviewResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          WithdrawalPreviewDto::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The success check runs before the reflective call, so a missing success never reaches the
      // constructor.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          preview,
          error,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WithdrawalPreviewResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("preview")
    nullableWithdrawalPreviewDtoAdapter.toJson(writer, value_.preview)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
