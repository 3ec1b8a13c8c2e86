/*
 * Reads and writes BiometricActionRequest as a JSON object, using one adapter for the required
 * action and another for the four nullable strings. fromJson tracks which optional keys were read
 * in a bit mask. It builds the object directly when all four were present. Otherwise it passes the
 * mask to a reflective constructor that applies defaults and is cached after first use. action has
 * no default, so it must be present and non-null on either path.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BiometricActionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BiometricActionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "credentialId",
      "publicKey", "deviceName", "signature")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "credentialId")

  @Volatile
  private var constructorRef: Constructor<BiometricActionRequest>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BiometricActionRequest").append(')') }

  public override fun fromJson(reader: JsonReader): BiometricActionRequest {
    var action: String? = null
    var credentialId: String? = null
    var publicKey: String? = null
    var deviceName: String? = null
    var signature: String? = null
    // Bits 1 to 4 stand for credentialId, publicKey, deviceName and signature. A cleared bit means
    // the key was read, even if its value was null. Bit 0 is never cleared because action has no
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
        // A JSON null for action throws here; an absent action is caught later by missingProperty.
        0 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
              "action", reader)
        1 -> {
          credentialId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          publicKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          deviceName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          signature = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, so this path runs only when all four optional
    // keys appeared. With only action and signature present, mask0 is 0xffffffef and the
    // reflective path below is used.
    if (mask0 == 0xffffffe1.toInt()) {
      // Arguments made it without using the constructor sentinel, use it directly
      return BiometricActionRequest(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        credentialId = credentialId,
        publicKey = publicKey,
        deviceName = deviceName,
        signature = signature
      )
    }
    val localConstructor = this.constructorRef ?:
        BiometricActionRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      action ?: throw Util.missingProperty("action", "action", reader),
      credentialId,
      publicKey,
      deviceName,
      signature,
      mask0,
      null,
    )
  }

  /**
   * Always writes all five names. For a null optional value, Moshi's writer drops that name and
   * value unless it is set to serialize nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: BiometricActionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("credentialId")
    nullableStringAdapter.toJson(writer, value_.credentialId)
    writer.name("publicKey")
    nullableStringAdapter.toJson(writer, value_.publicKey)
    writer.name("deviceName")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.endObject()
  }
}
