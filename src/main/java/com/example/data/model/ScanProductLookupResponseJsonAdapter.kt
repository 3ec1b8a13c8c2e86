/*
 * Reads and writes ScanProductLookupResponse as a JSON object. It uses a boolean adapter for
 * success, one string adapter for message and error, and a ProductLookupData adapter for lookup.
 * fromJson records the keys it sees in mask0. It then picks the primary constructor or a cached
 * reflective one that applies defaults for missing keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi codegen produit statiquement un adaptateur qui (dé)sérialise [ScanProductLookupResponse] en JSON.
 */
public class ScanProductLookupResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanProductLookupResponse>() {
  /**
   * The position in this list gives the selectName index: success 0, message 1, error 2, lookup 3.
   * These match the mask bits cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "error",
      "lookup")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableProductLookupDataAdapter: JsonAdapter<ProductLookupData?> =
      moshi.adapter(ProductLookupData::class.java, emptySet(), "lookup")

  @Volatile
  private var constructorRef: Constructor<ScanProductLookupResponse>? = null

  /**
   * The capacity of 47 is 21 prefix characters plus 25 for the class name plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ScanProductLookupResponse").append(')') }

  override fun fromJson(reader: JsonReader): ScanProductLookupResponse {
    // Typed as nullable so the adapter result can be checked. When the key is missing, the
    // constructor default replaces this value.
    var success: Boolean? = false
    var message: String? = null
    var error: String? = null
    var lookup: ProductLookupData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A success key that is present but null is an error, while a missing one falls back to
          // false.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lookup = nullableProductLookupDataAdapter.fromJson(reader)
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
    @Suppress("UNCHECKED_CAST", "RedundantSuppression", "KotlinConstantConditions")
    return if (mask0 == 0xfffffff0.toInt()) {
      ScanProductLookupResponse(
        success = success!!,
        message = message,
        error = error,
        lookup = lookup
      )
    } else {
      // If any key was missing, its bit stays set. For example, a body with only success and
      // lookup gives 0xfffffff6, so message and error take their null defaults.
      val localConstructor: Constructor<ScanProductLookupResponse> =
        this.constructorRef ?:
            ScanProductLookupResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, ProductLookupData::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
      localConstructor.newInstance(
        success,
        message,
        error,
        lookup,
        mask0,
         /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanProductLookupResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. Whether the nulls reach the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("lookup")
    nullableProductLookupDataAdapter.toJson(writer, value_.lookup)
    writer.endObject()
  }
}
