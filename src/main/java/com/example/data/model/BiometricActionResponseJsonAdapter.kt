/*
 * Converts BiometricActionResponse to and from a JSON object with the keys success, challenge,
 * message and error. fromJson reads the keys in any order and skips unknown ones. It records in a
 * bit mask which of the four keys were present, and that mask decides between the plain
 * constructor and a reflectively found defaults constructor, which is cached in constructorRef.
 * toJson writes all four keys in a fixed order through the same delegate adapters, which are built
 * once from the supplied Moshi.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BiometricActionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BiometricActionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "challenge",
      "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "challenge")

  @Volatile
  private var constructorRef: Constructor<BiometricActionResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BiometricActionResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): BiometricActionResponse {
    var success: Boolean? = false
    var challenge: String? = null
    var message: String? = null
    var error: String? = null
    // Each bit starts set and is cleared when its key is read: bit 0 is success, bit 1 is
    // challenge, bit 2 is message and bit 3 is error.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for success throws instead of leaving the placeholder, because
          // only an absent key leaves bit 0 set for the defaults constructor to fill.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          challenge = nullableStringAdapter.fromJson(reader)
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
      }
    }
    reader.endObject()
    // This is equal only when all four low bits are cleared. For example, a body with just success
    // and message leaves mask0 at 0xfffffffa, so the defaults constructor runs and supplies
    // challenge and error itself.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      BiometricActionResponse(
        success = success!!,
        challenge = challenge,
        message = message,
        error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BiometricActionResponse> = constructorRef ?:
          BiometricActionResponse::class.java.getDeclaredConstructor(Boolean::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
        success,
        challenge,
        message,
        error,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BiometricActionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("challenge")
    nullableStringAdapter.toJson(writer, value_.challenge)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
