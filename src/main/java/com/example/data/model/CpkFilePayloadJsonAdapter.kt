/*
 * Converts CpkFilePayload to and from a JSON object with nine named fields through Moshi. fromJson
 * reads the fields in any order and rejects explicit nulls for non-null properties. It records in
 * a bitmask which of the five defaulted properties (format, reference, securityLevel, issuerPhone,
 * checksum) were present. If all five were present it calls the primary constructor; otherwise it
 * calls a cached reflective constructor that applies the declared defaults to the missing ones.
 * toJson writes every field back in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CpkFilePayloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CpkFilePayload>() {
  /**
   * Index positions here must match the when branches in fromJson, and they also match the
   * constructor parameter positions that mask0 bits refer to.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("format", "signature",
      "reference", "amount", "currency", "securityLevel", "createdAt", "issuerPhone", "checksum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "format")

  /**
   * Shared by reference, issuerPhone and checksum, the three properties declared as String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  /**
   * amount is non-null, so a JSON null for it throws in fromJson rather than producing a value.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each perform the lookup
   * and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CpkFilePayload>? = null

  /**
   * 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CpkFilePayload").append(')') }

  override fun fromJson(reader: JsonReader): CpkFilePayload {
    var format: String? = null
    var signature: String? = null
    var reference: String? = null
    var amount: Double? = null
    var currency: String? = null
    var securityLevel: String? = null
    var createdAt: String? = null
    var issuerPhone: String? = null
    var checksum: String? = null
    // Bits 0, 2, 5, 7 and 8 match the positions of format, reference, securityLevel, issuerPhone
    // and checksum in the constructor, which are the parameters with defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          format = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format",
              reader)
          // Bit 0 clears only after a non-null format is stored, which keeps the later format!!
          // from failing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
            "signature", reader)
        2 -> {
          // An explicit null clears bit 2 just like a string does, so the default is not applied.
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // signature, amount, currency and createdAt take no bit; if any of them is absent,
        // missingProperty is thrown after the object ends.
        3 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        4 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        5 -> {
          securityLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("securityLevel",
              "securityLevel", reader)
          // 0xffffffdf clears bit 5 (0x20), position 5 being securityLevel.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
            "createdAt", reader)
        7 -> {
          issuerPhone = nullableStringAdapter.fromJson(reader)
          // 0xffffff7f clears bit 7 (0x80) for issuerPhone.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          checksum = nullableStringAdapter.fromJson(reader)
          // 0xfffffeff clears bit 8 (0x100) for checksum.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next field.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x1 + 0x4 + 0x20 + 0x80 + 0x100 = 0x1a5, and -1 with those bits cleared is 0xfffffe5a. As an
    // example, JSON without securityLevel leaves bit 5 set, so mask0 is 0xfffffe7a, the reflective
    // path runs, and securityLevel becomes "none".
    if (mask0 == 0xfffffe5a.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CpkFilePayload(
        format = format!!,
        signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
        reference = reference,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        securityLevel = securityLevel!!,
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        issuerPhone = issuerPhone,
        checksum = checksum
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          (CpkFilePayload::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      // The arguments must follow the declared parameter order, then the mask, then null for the
      // marker; a set bit makes the constructor replace that argument with its default.
      return localConstructor.newInstance(
        format,
        signature ?: throw Util.missingProperty("signature", "signature", reader),
        reference,
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency ?: throw Util.missingProperty("currency", "currency", reader),
        securityLevel,
        createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        issuerPhone,
        checksum,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all nine names in declaration order; whether the null optional strings appear depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CpkFilePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("format")
    stringAdapter.toJson(writer, value_.format)
    writer.name("signature")
    stringAdapter.toJson(writer, value_.signature)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("securityLevel")
    stringAdapter.toJson(writer, value_.securityLevel)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("issuerPhone")
    nullableStringAdapter.toJson(writer, value_.issuerPhone)
    writer.name("checksum")
    nullableStringAdapter.toJson(writer, value_.checksum)
    writer.endObject()
  }
}
