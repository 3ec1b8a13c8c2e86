/*
 * Converts FundingConfigRequest to and from a JSON object with the keys type, cpkSignature and
 * cpkPin. fromJson reads each key through a string adapter and records in a bitmask which optional
 * keys appeared. It then calls the plain constructor if both optional keys came, or the cached
 * defaults constructor otherwise. toJson writes all three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FundingConfigRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FundingConfigRequest>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 is type, 1 is cpkSignature and 2 is
   * cpkPin.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "cpkSignature",
      "cpkPin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "cpkSignature")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others; if two threads race,
   * the reflective lookup just runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<FundingConfigRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FundingConfigRequest").append(')') }

  override fun fromJson(reader: JsonReader): FundingConfigRequest {
    var type: String? = null
    var cpkSignature: String? = null
    var cpkPin: String? = null
    // All bits start set, and reading an optional key clears its bit (bit 1 for cpkSignature, bit
    // 2 for cpkPin); a bit still set tells the defaults constructor to use that parameter's
    // default.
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
          // A JSON null for type throws here; an absent type is caught after the loop by
          // missingProperty.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          cpkSignature = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          cpkPin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // Reading both optional keys clears bits 1 and 2 of -1, giving 0xFFFFFFF9; with only cpkPin
    // present the mask is 0xFFFFFFFB, so this path is skipped and cpkSignature gets its default.
    if (mask0 == 0xFFFFFFF9.toInt()) {
      // All parameters with defaults are provided, it is safe to use the constructor directly
      return FundingConfigRequest(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        cpkSignature = cpkSignature,
        cpkPin = cpkPin
      )
    }
    val localConstructor = constructorRef ?:
        FundingConfigRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    // Takes the three strings, the mask and a null marker, matching the parameter types looked up
    // above.
    return localConstructor.newInstance(
      type ?: throw Util.missingProperty("type", "type", reader),
      cpkSignature,
      cpkPin,
      mask0,
      null // DefaultConstructorMarker
    )
  }

  override fun toJson(writer: JsonWriter, value_: FundingConfigRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("cpkSignature")
    nullableStringAdapter.toJson(writer, value_.cpkSignature)
    writer.name("cpkPin")
    nullableStringAdapter.toJson(writer, value_.cpkPin)
    writer.endObject()
  }
}
