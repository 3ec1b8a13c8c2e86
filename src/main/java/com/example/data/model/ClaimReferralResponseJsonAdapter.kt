/*
 * Converts between JSON objects and ClaimReferralResponse values for Moshi, treating every field
 * as optional. fromJson reads the four known keys and skips the rest. A bit mask tracks which keys
 * were present, and any field whose key is absent takes the class's declared default through the
 * defaults constructor. toJson writes all four keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
internal class ClaimReferralResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimReferralResponse>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "referralId",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * This adapter reads both "message" and "error".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * The boxed Long type lets a JSON null become a null referralId instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "referralId")

  @Volatile
  private var constructorRef: Constructor<ClaimReferralResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ClaimReferralResponse").append(')') }

  override fun fromJson(reader: JsonReader): ClaimReferralResponse {
    // false is only a placeholder: if "success" is absent, bit 0 stays set and the defaults
    // constructor substitutes the declared default of true.
    var success: Boolean? = false
    var message: String? = null
    var referralId: Long? = null
    var error: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            success = booleanAdapter.fromJson(reader)
            // Unlike the other fields, an explicit null for "success" throws.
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
            referralId = nullableLongAdapter.fromJson(reader)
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
    // This direct call is taken only when all four keys were read, leaving no bits for defaults to
    // fill.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set
      return ClaimReferralResponse(
          success = success!!,
          message = message,
          referralId = referralId,
          error = error
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<ClaimReferralResponse> = this.constructorRef ?:
        ClaimReferralResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, Long::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup is cached in constructorRef so it happens once per adapter.
        this.constructorRef = it
    }
    // For example, the body {"message":"ok"} leaves mask0 at 0xfffffffd with bits 0, 2 and 3 set,
    // giving success true, message "ok", and null referralId and error.
    return localConstructor.newInstance(
        success,
        message,
        referralId,
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClaimReferralResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    // Keys are written in the same order as the options table.
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("referralId")
    nullableLongAdapter.toJson(writer, value_.referralId)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
