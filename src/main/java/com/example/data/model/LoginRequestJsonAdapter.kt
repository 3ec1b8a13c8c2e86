/*
 * Converts a LoginRequest to and from a JSON object with optional walletId and phone strings, both
 * read and written through one nullable string adapter. fromJson clears a mask bit for each member
 * it sees and builds the object directly only when both appeared. Otherwise it uses a cached
 * reflective constructor that applies the defaults for the missing ones.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LoginRequest].
 */
public class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("walletId", "phone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "walletId")

  @Volatile
  private var constructorRef: Constructor<LoginRequest>? = null

  /**
   * The capacity 34 is the exact length of GeneratedJsonAdapter(LoginRequest): 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LoginRequest").append(')') }

  override fun fromJson(reader: JsonReader): LoginRequest {
    var walletId: String? = null
    var phone: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present and clears bit 0.
          walletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bit 0 and bit 1 were cleared. For example, a body with only phone
    // leaves 0xfffffffd, so walletId gets its default through the reflective constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      // Every parameter with a default value was set
      LoginRequest(
        walletId = walletId,
        phone = phone,
      )
    } else {
      // Two strings, the int mask and the marker type match the synthetic defaults constructor;
      // the lookup runs once and is then reused.
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?:
          LoginRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }).newInstance(
          walletId,
          phone,
          mask0,
          null,
      )
    }
  }

  /**
   * A null walletId or phone is written as JSON null, subject to the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("walletId")
    nullableStringAdapter.toJson(writer, value_.walletId)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
