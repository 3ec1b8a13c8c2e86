/*
 * Converts WalletPinResponse to and from JSON. success is required, while error and message have
 * constructor defaults. fromJson records which defaulted keys appeared in a bit mask. If both
 * appeared it calls the normal constructor, otherwise it reflectively calls the Kotlin synthetic
 * defaults constructor, which it caches in constructorRef. toJson always writes all three keys,
 * including null values.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletPinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WalletPinResponse>() {
  /**
   * The when branches rely on this order: 0 is success, 1 is error and 2 is message.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<WalletPinResponse>? = null

  public override fun fromJson(reader: JsonReader): WalletPinResponse {
    var success: Boolean? = null
    var error: String? = null
    var message: String? = null
    // All bits start set, meaning use the default. Reading error clears bit value 2 and reading
    // message clears bit value 4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          error = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, because an explicit null counts
          // as present and must not be replaced by the default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 2 and 4 cleared, so both keys were seen. For example, JSON with
    // only success and error leaves mask0 at 0xfffffffb, which takes the reflective path.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are present.
      return WalletPinResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          error = error,
          message = message
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletPinResponse> = this.constructorRef ?:
          WalletPinResponse::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The arguments follow the parameter types looked up above: the three values, then mask0,
      // then null for the marker. Set bits tell the constructor which parameters get their
      // defaults.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          error,
          message,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletPinResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("error")
    // A null error is written as JSON null, not omitted, so the key is always present in the
    // output.
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WalletPinResponse").append(')')
    }
}
