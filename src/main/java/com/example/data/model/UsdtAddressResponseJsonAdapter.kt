/*
 * Reads and writes UsdtAddressResponse as a seven-key JSON object, keeping the data class defaults
 * for absent keys. fromJson records in the bit mask mask0 which keys it saw. If all seven were
 * present it calls the normal constructor; otherwise it uses a constructor that takes the mask,
 * found by reflection once and cached in constructorRef. toJson always writes all seven keys in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsdtAddressResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<UsdtAddressResponse>() {
  /**
   * Each position is both the case in fromJson and the bit of mask0 that the key clears: success
   * is bit 0 and message is bit 6.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("success", "currency", "network", "address", "existing", "error",
          "message")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "currency")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "existing")

  /**
   * Volatile, so a constructor cached by one thread is seen by other threads; threads that race on
   * first use each look up the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UsdtAddressResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UsdtAddressResponse").append(')') }

  override fun fromJson(reader: JsonReader): UsdtAddressResponse {
    var success: Boolean? = false
    var currency: String? = null
    var network: String? = null
    var address: String? = null
    var existing: Boolean? = null
    var error: String? = null
    var message: String? = null
    // All bits start set, and a bit still set at the end means that field takes its default.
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
          success = booleanAdapter.fromJson(reader)
          // success is non-null in the data class, so a JSON null fails here rather than
          // defaulting to true.
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          } else {
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        1 -> {
          // A JSON null still clears the bit, so it overrides the "USDT" default; only an absent
          // key gives the default.
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          network = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          existing = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has bits 0 to 6 cleared, which means all seven keys were seen. With only
    // "address" in the JSON, mask0 ends as 0xfffffff7, so the other branch runs and gives success
    // true, currency "USDT", network "TRC20" and existing false.
    return if (mask0 == 0xffffff80.toInt()) {
      UsdtAddressResponse(
          success = success!!,
          currency = currency,
          network = network,
          address = address,
          existing = existing,
          error = error,
          message = message,
      )
    } else {
      // The parameter types must match the class exactly, the properties followed by an int mask
      // and a marker type, or the lookup throws.
      val localConstructor: Constructor<UsdtAddressResponse> = this.constructorRef ?:
          UsdtAddressResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          success,
          currency,
          network,
          address,
          existing,
          error,
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UsdtAddressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("network")
    nullableStringAdapter.toJson(writer, value_.network)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("existing")
    nullableBooleanAdapter.toJson(writer, value_.existing)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
