/*
 * Converts ContactResolveResponse to and from JSON with Moshi. fromJson reads the object's keys,
 * matches each against options and decodes its value with that field's delegate adapter. It also
 * records in a bit mask which defaultable fields were present, and the mask then picks either the
 * plain constructor or the reflective one that fills in defaults. toJson writes all three keys in
 * a fixed order. The reflective constructor is looked up once and kept in constructorRef for later
 * calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContactResolveResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContactResolveResponse>() {

  /**
   * selectName returns an index into this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "success",
    "contacts",
    "error",
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
    Boolean::class.javaPrimitiveType,
    emptySet(),
    "success",
  )

  private val listOfResolvedContactAdapter: JsonAdapter<List<com.example.data.model.ResolvedContact>>
      = moshi.adapter(
    Types.newParameterizedType(List::class.java, com.example.data.model.ResolvedContact::class.java),
    emptySet(),
    "contacts",
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "error",
  )

  /**
   * Set on first use in the defaulting branch; volatile so other threads see the stored reference,
   * and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ContactResolveResponse>? = null

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("ContactResolveResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ContactResolveResponse {
    var success: Boolean? = null
    var contacts: List<com.example.data.model.ResolvedContact>? = null
    var error: String? = null
    // Bit 1 tracks contacts and bit 2 tracks error; a set bit means the field was absent and
    // should take its default, while bit 0 for success is never cleared.
    var mask0: Int = 0b11111111111111111111111111111111.toInt()

    reader.beginObject()
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      if (selected == -1) {
        reader.skipName()
        reader.skipValue()
        continue
      }

      when (selected) {
        0 -> {
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
          contacts = listOfResolvedContactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contacts", "contacts", reader)
          mask0 = mask0 and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111011.toInt()
        }
      }
    }
    reader.endObject()

    // Equal only when both contacts and error were read, that is all ones with bits 1 and 2
    // cleared; contacts!! cannot fail here since bit 1 is cleared only after a non-null list is
    // assigned.
    return if (mask0 == 0b11111111111111111111111111111001.toInt()) {
      ContactResolveResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        contacts = contacts!!,
        error = error,
      )
    } else {
      // Defaulted fields go through the synthetic constructor with the bit mask.
      val localConstructor = constructorRef ?: ContactResolveResponse::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        List::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
      ).also { constructorRef = it }

      // With only success in the input the mask stays all ones, so the constructor applies
      // defaults for contacts and error; the trailing null fills the marker parameter.
      localConstructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        contacts,
        error,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContactResolveResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("contacts")
    listOfResolvedContactAdapter.toJson(writer, value_.contacts)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
