/*
 * Converts DepositMobileMoneyResponse objects to and from JSON objects. fromJson reads keys in any
 * order and requires success. It accepts a missing or null value for the four strings and tracks
 * in a bit mask which of them appeared. It calls the plain constructor when all four appeared, and
 * otherwise a cached synthetic constructor that fills in defaults from the mask.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DepositMobileMoneyResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DepositMobileMoneyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "status", "reference",
      "message", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<DepositMobileMoneyResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DepositMobileMoneyResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): DepositMobileMoneyResponse? {
    var success: Boolean? = null
    var status: String? = null
    var reference: String? = null
    var message: String? = null
    var error: String? = null
    // Bits 1 to 4 stand for status, reference, message and error. Bit 0 is never cleared because
    // success has no default and is checked separately.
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
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
              reader)
        }
        1 -> {
          // An explicit JSON null still clears the bit, so null is passed in rather than the
          // default. For this class both are null.
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 0x02 to 0x10 cleared, so all four optional keys were seen.
    // Example: a body with only success and message leaves the mask at 0xfffffff7, and the
    // constructor below defaults status, reference and error.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are non-null, we can call the constructor
      return DepositMobileMoneyResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        status = status,
        reference = reference,
        message = message,
        error = error
      )
    }
    // The constructor is looked up once by reflection and cached in constructorRef. Its last two
    // parameters are the default mask and a marker that is always passed as null.
    @Suppress("DEPRECATION")
    val localConstructor: Constructor<DepositMobileMoneyResponse> = this.constructorRef ?:
        DepositMobileMoneyResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
      success ?: throw Util.missingProperty("success", "success", reader),
      status,
      reference,
      message,
      error,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value: DepositMobileMoneyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.success)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value.reference)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
