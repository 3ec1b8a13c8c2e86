/*
 * Converts between JSON objects and ProductDetailsDto with Moshi, reading and writing eight
 * optional string fields. fromJson matches each key against a fixed list, reads the value with one
 * shared nullable-string adapter, and clears one bit in a mask for each field it sees. Once the
 * object ends, the mask decides between the plain constructor and a reflective constructor that
 * fills in defaults for the fields that were missing. toJson writes the same eight keys in the
 * same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductDetailsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductDetailsDto>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, and index i
   * matches bit i of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "model",
      "memory", "isbn10", "isbn13", "pdfUrl", "sourceUrl", "audioUrl")

  /**
   * All eight fields share this adapter; the name passed is only the property name Moshi uses in
   * its error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "brand")

  @Volatile
  private var constructorRef: Constructor<ProductDetailsDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductDetailsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ProductDetailsDto {
    var brand: String? = null
    var model: String? = null
    var memory: String? = null
    var isbn10: String? = null
    var isbn13: String? = null
    var pdfUrl: String? = null
    var sourceUrl: String? = null
    var audioUrl: String? = null
    // All bits start set, and each field read clears its own bit. If only brand and model arrive,
    // the mask ends as 0xfffffffc, so bits 2 to 7 mark the fields that still need defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still clears the bit, so an explicit null replaces the property's default.
          brand = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          model = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          memory = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isbn10 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isbn13 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pdfUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sourceUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          audioUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all eight low bits were cleared, which means every field appeared at
    // least once.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProductDetailsDto(
          brand = brand,
          model = model,
          memory = memory,
          isbn10 = isbn10,
          isbn13 = isbn13,
          pdfUrl = pdfUrl,
          sourceUrl = sourceUrl,
          audioUrl = audioUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProductDetailsDto> = this.constructorRef ?:
          ProductDetailsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          brand,
          model,
          memory,
          isbn10,
          isbn13,
          pdfUrl,
          sourceUrl,
          audioUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProductDetailsDto?) {
    // A null top-level value is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written every time, even when the value is null.
    writer.beginObject()
    writer.name("brand")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("memory")
    nullableStringAdapter.toJson(writer, value_.memory)
    writer.name("isbn10")
    nullableStringAdapter.toJson(writer, value_.isbn10)
    writer.name("isbn13")
    nullableStringAdapter.toJson(writer, value_.isbn13)
    writer.name("pdfUrl")
    nullableStringAdapter.toJson(writer, value_.pdfUrl)
    writer.name("sourceUrl")
    nullableStringAdapter.toJson(writer, value_.sourceUrl)
    writer.name("audioUrl")
    nullableStringAdapter.toJson(writer, value_.audioUrl)
    writer.endObject()
  }
}
