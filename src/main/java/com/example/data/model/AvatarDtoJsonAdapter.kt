/*
 * Reads and writes AvatarDto as a JSON object with keys available, source, url and default.
 * fromJson uses one Boolean adapter for the two flags and one nullable String adapter for the two
 * texts, and clears a bit of mask0 for each key it finds. It then picks the direct constructor or
 * a cached reflective defaults constructor. This choice matters here because the class defaults
 * differ from the local placeholders.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AvatarDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AvatarDto>() {
  /**
   * The index of each name here is the mask bit that fromJson clears for it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available", "source", "url",
      "default")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "source")

  @Volatile
  private var constructorRef: Constructor<AvatarDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AvatarDto"})"

  override fun fromJson(reader: JsonReader): AvatarDto {
    // These initial values are placeholders only; for an absent key the bit stays set and the
    // class default is used instead, so a missing default key yields true, not this false.
    var available: Boolean? = false
    var source: String? = null
    var url: String? = null
    var default: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not listed in options give -1 and are skipped with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // available is a non-null Boolean, so an explicit JSON null throws here instead of
          // becoming the default.
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // The same rule holds for default: null in the JSON is an error, while a missing key
          // falls back to true.
          default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four bits are cleared; {"url":"x"} clears only bit 2, giving
    // 0xfffffffb, so the reflective path returns available=false, source=null, url="x",
    // default=true.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AvatarDto(
          available = available ?: throw Util.missingProperty("available", "available", reader),
          source = source,
          url = url,
          default = default ?: throw Util.missingProperty("default", "default", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked-up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AvatarDto> =
          this.constructorRef ?: AvatarDto::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which of the passed arguments to replace with
      // class defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          available ?: throw Util.missingProperty("available", "available", reader),
          source,
          url,
          default ?: throw Util.missingProperty("default", "default", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Both Booleans are always written, and null source or url are written as JSON null unless the
   * writer drops nulls.
   */
  override fun toJson(writer: JsonWriter, value: AvatarDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("available")
    booleanAdapter.toJson(writer, value.available)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("default")
    booleanAdapter.toJson(writer, value.default)
    writer.endObject()
  }
}
