/*
 * Converts GenericShoppingResponse to and from JSON with the keys success, reference, message and
 * error. fromJson reads each known key through a Boolean or nullable String adapter and skips
 * unknown keys. A bitmask records which fields appeared and chooses between the direct constructor
 * and a cached reflective defaults constructor. toJson always writes all four keys in a fixed
 * order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenericShoppingResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenericShoppingResponse>() {
  /**
   * The index that selectName returns follows this order: 0 is success, 1 is reference, 2 is
   * message and 3 is error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "reference", "message",
      "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reference")

  @Volatile
  private var constructorRef: Constructor<GenericShoppingResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GenericShoppingResponse").append(')') }

  override fun fromJson(reader: JsonReader): GenericShoppingResponse {
    // success starts as false, so the defaults path always passes a non-null Boolean; when the key
    // is absent, bit 0 stays set and the constructor applies the declared default false instead.
    var success: Boolean? = false
    var reference: String? = null
    var message: String? = null
    var error: String? = null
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
          // A JSON null for success throws here rather than falling back to false; bit 0 is
          // cleared only after a real value is read.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all four keys clears bits 0 to 3, giving 0xFFFFFFF0. If only error is missing, bit 3
    // stays set, the mask is 0xFFFFFFF8, and the reflective constructor fills in error as null.
    if (mask0 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are provided, it is safe to use the constructor directly
      return GenericShoppingResponse(
        success = success!!,
        reference = reference,
        message = message,
        error = error
      )
    }
    // The lookup is cached in constructorRef, so reflection runs only on the first partial object.
    val localConstructor = constructorRef ?: GenericShoppingResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return localConstructor.newInstance(
      success,
      reference,
      message,
      error,
      mask0,
      null // DefaultConstructorMarker
    )
  }

  override fun toJson(writer: JsonWriter, value_: GenericShoppingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, and null strings go through nullableStringAdapter; whether they
    // appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
