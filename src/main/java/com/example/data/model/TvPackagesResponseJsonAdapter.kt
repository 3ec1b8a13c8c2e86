/*
 * Reads and writes the TvPackagesResponse envelope: a success flag, a provider, a list of
 * packages, and optional error and message strings. The package list is delegated to whatever
 * adapter the Moshi instance supplies for TvPackageDto. Parsing tracks the keys it has seen in a
 * bit mask. When all five are present, the plain constructor is called. Otherwise a cached
 * reflective constructor fills in the declared defaults for the missing ones.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unchecked", "UNCHECKED_CAST")
@OptIn(ExperimentalStdlibApi::class)
class TvPackagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TvPackagesResponse>() {
  /**
   * The order here fixes the indices matched in fromJson and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "provider", "packages",
      "error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "provider")

  /**
   * Built from a parameterized List<TvPackageDto> type, so each element is read and written by the
   * TvPackageDto adapter that Moshi resolves.
   */
  private val listOfTvPackageDtoAdapter: JsonAdapter<List<TvPackageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TvPackageDto::class.java),
      emptySet(), "packages")

  /**
   * Cached after the first envelope that lacks a key, and volatile so the stored reference is
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<TvPackagesResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TvPackagesResponse").append(')') }

  override fun fromJson(reader: JsonReader): TvPackagesResponse {
    // Placeholder; if "success" is absent, bit 0 stays set and the default true applies instead of
    // this false.
    var success: Boolean? = false
    var provider: String? = null
    var packages: List<TvPackageDto>? = null
    var error: String? = null
    var message: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for success throws, while an absent key falls back to the default.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // {"packages":null} throws, whereas omitting the key yields the default empty list.
          packages = listOfTvPackageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "packages", "packages", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"success":false,"packages":[]} clears only bits 0 and 2, leaving 0xfffffffa.
    // That does not match, so the defaults path runs and provider, error and message keep their
    // null defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      return TvPackagesResponse(
        success = success!!,
        provider = provider,
        packages = packages!!,
        error = error,
        message = message,
      )
    } else {
      // The arguments are the five values, the mask marking which to replace with defaults, and a
      // null marker slot.
      val localConstructor: Constructor<TvPackagesResponse> = this.constructorRef ?:
          TvPackagesResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, List::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          success,
          provider,
          packages,
          error,
          message,
          mask0,
          null
      )
    }
  }

  /**
   * A null envelope throws; callers need nullSafe() to write a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TvPackagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("packages")
    // The whole list is written as a JSON array, each element written by the element adapter.
    listOfTvPackageDtoAdapter.toJson(writer, value_.packages)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
