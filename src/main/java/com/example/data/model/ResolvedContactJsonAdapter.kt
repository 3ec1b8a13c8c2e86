/*
 * Reads and writes ResolvedContact as a JSON object with keys phone, found and profile, using
 * Moshi adapters for String, Boolean and PublicProfileDto. fromJson accepts the keys in any order,
 * notes in a bit mask whether profile appeared, then builds the object either directly or through
 * the Kotlin default-argument constructor. toJson always writes the three keys in fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ResolvedContactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResolvedContact>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the 0, 1 and 2 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone", "found", "profile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "found")

  private val nullablePublicProfileDtoAdapter: JsonAdapter<PublicProfileDto?> =
      moshi.adapter(PublicProfileDto::class.java, emptySet(), "profile")

  /**
   * The reflective default-argument constructor is looked up on first need and reused afterwards;
   * concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ResolvedContact>? = null

  /**
   * 37 is the exact length of GeneratedJsonAdapter(ResolvedContact): 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResolvedContact").append(')') }

  override fun fromJson(reader: JsonReader): ResolvedContact {
    // phone and found are required: a JSON null throws unexpectedNull while reading, and an absent
    // key throws missingProperty only after endObject.
    var phone: String? = null
    var found: Boolean? = null
    var profile: PublicProfileDto? = null
    // All bits start set; clearing bit 2 (0xfffffffb) marks profile as present, even when its JSON
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          phone = stringAdapter.fromJson(reader) ?:
              throw unexpectedNull("phone", "phone", reader)
        }
        1 -> {
          found = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("found", "found",
              reader)
        }
        2 -> {
          profile = nullablePublicProfileDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If profile was read, no default is needed and the plain constructor runs; otherwise bit 2
    // stays set and the synthetic constructor applies profile's default.
    return if (mask0 == 0xfffffffb.toInt()) {
      // Constructor call optimization
      ResolvedContact(
        phone = phone ?: throw missingProperty("phone", "phone", reader),
        found = found ?: throw missingProperty("found", "found", reader),
        profile = profile,
      )
    } else {
      val localConstructor: Constructor<ResolvedContact> = this.constructorRef ?:
          ResolvedContact::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.java, PublicProfileDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        phone ?: throw missingProperty("phone", "phone", reader),
        found ?: throw missingProperty("found", "found", reader),
        profile,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResolvedContact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("found")
    booleanAdapter.toJson(writer, value_.found)
    writer.name("profile")
    nullablePublicProfileDtoAdapter.toJson(writer, value_.profile)
    writer.endObject()
  }
}
