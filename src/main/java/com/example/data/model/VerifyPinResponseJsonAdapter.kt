/*
 * Converts VerifyPinResponse to and from JSON by matching each key against a fixed name table and
 * passing values to per-type adapters taken from the Moshi instance. fromJson reads the object in
 * one pass and records in a bit mask which defaulted fields appeared. It then builds the object
 * either directly or through a cached reflective constructor. toJson writes all six fields in
 * declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyPinResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VerifyPinResponse>() {
  /**
   * The order here must match the when branches in fromJson: selectName returns 0 for success
   * through 5 for error, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "authenticated",
      "user", "token", "sessionToken", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableUserRefDtoAdapter: JsonAdapter<UserRefDto?> =
      moshi.adapter(UserRefDto::class.java, emptySet(), "user")

  /**
   * One String? adapter serves token, sessionToken and error alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  @Volatile
  private var constructorRef: Constructor<VerifyPinResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VerifyPinResponse").append(')') }

  override fun fromJson(reader: JsonReader): VerifyPinResponse {
    // Fields start as null so that a missing success can be detected at the end. authenticated
    // starts at its declared default of false.
    var success: Boolean? = null
    var authenticated: Boolean? = false
    var user: UserRefDto? = null
    var token: String? = null
    var sessionToken: String? = null
    var error: String? = null
    // Each bit cleared marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for success fails at once with unexpectedNull and is not treated as absent.
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          authenticated = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("authenticated", "authenticated", reader)
          // Clears bit 1, which is the position of authenticated among the constructor parameters.
          // user, token, sessionToken and error clear bits 2 through 5 below.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          user = nullableUserRefDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sessionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 cleared, which means every defaulted field appeared, so
    // the plain constructor needs no defaults. authenticated!! holds because the value was read
    // with a non-null check.
    if (mask0 == 0xffffffc1.toInt()) {
      return VerifyPinResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        authenticated = authenticated!!,
        user = user,
        token = token,
        sessionToken = sessionToken,
        error = error
      )
    }
    // Otherwise the Kotlin defaults constructor is used. It takes the six values, the mask and a
    // marker, and each parameter whose bit is still set gets its declared default. Example: JSON
    // with only success leaves bits 1 to 5 set (mask -1), so all five optional fields default.
    val localConstructor: Constructor<VerifyPinResponse> = this.constructorRef ?:
        VerifyPinResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, UserRefDto::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // success has no default, so a missing key throws missingProperty on this path as well.
    return localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        authenticated,
        user,
        token,
        sessionToken,
        error,
        mask0,
        null
    )
  }

  /**
   * Writes all six keys every time in a fixed order. Null optional values are handed to their
   * adapters as null.
   */
  override fun toJson(writer: JsonWriter, value_: VerifyPinResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("authenticated")
    booleanAdapter.toJson(writer, value_.authenticated)
    writer.name("user")
    nullableUserRefDtoAdapter.toJson(writer, value_.user)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("sessionToken")
    nullableStringAdapter.toJson(writer, value_.sessionToken)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
