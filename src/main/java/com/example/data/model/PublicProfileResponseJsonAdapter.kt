/*
 * Converts PublicProfileResponse to and from JSON with Moshi and hands the nested profile to the
 * PublicProfileDto adapter. fromJson records in a bit mask which optional keys appeared. It uses
 * the plain constructor when all of them did, and otherwise a cached default-argument constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PublicProfileResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PublicProfileResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "found", "profile",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullablePublicProfileDtoAdapter: JsonAdapter<PublicProfileDto?> =
      moshi.adapter(PublicProfileDto::class.java, emptySet(), "profile")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<PublicProfileResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PublicProfileResponse").append(')') }

  override fun fromJson(reader: JsonReader): PublicProfileResponse {
    var success: Boolean? = null
    // Starts as false to match the class default. When the key is absent, though, the value comes
    // from the constructor default through the mask, not from this local.
    var found: Boolean? = false
    var profile: PublicProfileDto? = null
    var error: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          // found is non-nullable, so an explicit JSON null fails here instead of falling back to
          // false.
          found = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("found", "found",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          profile = nullablePublicProfileDtoAdapter.fromJson(reader)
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
    // 0xfffffff1 has bits 1 to 3 cleared, meaning found, profile and error all appeared. Example:
    // {"success":true} leaves mask0 at -1, so the reflective constructor applies found = false and
    // the null defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      return PublicProfileResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          found = found!!,
          profile = profile,
          error = error
      )
    } else {
      // The parameter list mirrors the class: two primitive booleans, profile and error, then the
      // int mask and the marker. It is cached after the first lookup.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PublicProfileResponse> = this.constructorRef ?:
          PublicProfileResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, PublicProfileDto::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          found,
          profile,
          error,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys in declaration order, and the nested profile goes through the
   * PublicProfileDto adapter.
   */
  override fun toJson(writer: JsonWriter, value_: PublicProfileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("found")
    booleanAdapter.toJson(writer, value_.found)
    writer.name("profile")
    nullablePublicProfileDtoAdapter.toJson(writer, value_.profile)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
