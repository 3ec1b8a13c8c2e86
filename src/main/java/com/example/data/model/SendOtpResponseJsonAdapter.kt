/*
 * Reads and writes SendOtpResponse JSON, where success is required and the other five fields fall
 * back to their constructor defaults when missing. fromJson collects values in locals and records
 * in a bitmask which defaulted fields arrived. It then calls the constructor directly or, if any
 * were absent, calls the reflected defaults constructor with the mask so Kotlin fills in the gaps.
 * That constructor is looked up once and kept in constructorRef. toJson writes all six keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendOtpResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendOtpResponse>() {
  public override fun toString() =
      buildString(37) {
        append("GeneratedJsonAdapter(").append("SendOtpResponse").append(')')
      }


  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "channel",
      "destination", "userId", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  /**
   * Set after the first reflective lookup. Concurrent first calls may each look the constructor
   * up, and whichever one is stored is reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<SendOtpResponse>? = null


  public override fun fromJson(reader: JsonReader): SendOtpResponse {
    var success: Boolean? = null
    var message: String? = null
    var channel: String? = null
    var destination: String? = null
    var userId: Long? = null
    var error: String? = null
    // Starts with every bit set, where bit n stands for constructor parameter n. A cleared bit
    // means the value came from JSON rather than being left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> success = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "success", reader)
        1 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          // Clears bit 1 even when the JSON value is null, so an explicit null is passed on
          // instead of the default.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          channel = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          destination = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          userId = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          error = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 is -1 with bits 1 to 5 cleared, meaning all five defaulted keys were present. Bit
    // 0 for success is never cleared, because success has no default. If only message is absent,
    // mask0 is 0xffffffc3 and the else branch runs.
    if (mask0 == 0xffffffc1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SendOtpResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          message = message,
          channel = channel,
          destination = destination,
          userId = userId,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SendOtpResponse> = this.constructorRef ?:
          SendOtpResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with their defaults,
      // and the final null fills the marker parameter.
      return localConstructor.newInstance(
          success ?: throw Util.missingProperty("success", "success", reader),
          message,
          channel,
          destination,
          userId,
          error,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SendOtpResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    this.booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, value_.message)
    writer.name("channel")
    this.nullableStringAdapter.toJson(writer, value_.channel)
    writer.name("destination")
    this.nullableStringAdapter.toJson(writer, value_.destination)
    writer.name("userId")
    this.nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("error")
    this.nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
