/*
 * Maps JSON objects to and from ZodiacDto with Moshi, using one nullable string adapter for all
 * four fields. fromJson clears bit i of a mask for each key it reads, in options order. It builds
 * the object directly only when all four keys were present. Otherwise a cached reflective
 * constructor applies the class defaults to the keys it did not read. toJson always writes every
 * key, using JSON null for absent values.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZodiacDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ZodiacDto>() {
  /**
   * This order defines both the selectName indexes and the mask bits: key is 0, symbol 1, nameFr 2
   * and nameEn 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "symbol", "nameFr",
      "nameEn")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<ZodiacDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ZodiacDto").append(')') }

  override fun fromJson(reader: JsonReader): ZodiacDto {
    var key: String? = null
    var symbol: String? = null
    var nameFr: String? = null
    var nameEn: String? = null
    // Starts with every bit set, meaning no key has been read yet.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is accepted here and still counts as present.
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nameFr = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          nameEn = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only key and symbol read, bits 0 and 1 are cleared, so mask0 is 0xfffffffc
    // rather than 0xfffffff0, and the reflective branch defaults nameFr and nameEn.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ZodiacDto(
          key = key,
          symbol = symbol,
          nameFr = nameFr,
          nameEn = nameEn
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ZodiacDto> = this.constructorRef ?:
          ZodiacDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor.
      return localConstructor.newInstance(
          key,
          symbol,
          nameFr,
          nameEn,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws; wrap the adapter with nullSafe to allow null.
   */
  override fun toJson(writer: JsonWriter, value_: ZodiacDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("nameFr")
    nullableStringAdapter.toJson(writer, value_.nameFr)
    writer.name("nameEn")
    nullableStringAdapter.toJson(writer, value_.nameEn)
    writer.endObject()
  }
}
