/*
 * Converts ProductVariationDto to and from a JSON object with "color" and "stock" keys using
 * Moshi. fromJson reads keys in any order and records each one it sees in a bit mask. It then
 * builds the object directly, or through the Kotlin defaults constructor, which it looks up once
 * and caches. toJson always writes both keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductVariationDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductVariationDto>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "stock")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "color")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "stock")

  @Volatile
  private var constructorRef: Constructor<ProductVariationDto>? = null

  /**
   * 41 is the exact length: 21 characters of prefix, 19 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ProductVariationDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ProductVariationDto {
    var color: String? = null
    var stock: Int? = 0
    // All bits start set, and each key read clears its own bit: bit 0 for color, bit 1 for stock.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          color = stringAdapter.fromJson(reader)
          if (color == null) {
            throw Util.unexpectedNull("color", "color", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          stock = intAdapter.fromJson(reader)
          if (stock == null) {
            throw Util.unexpectedNull("stock", "stock", reader)
          }
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc; reading only color leaves 0xfffffffe, so stock's bit
    // stays set.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every property was present, so call the primary constructor directly.
      return ProductVariationDto(
          color = color!!,
          stock = stock!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<ProductVariationDto>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = ProductVariationDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Set mask bits tell the defaults constructor which arguments to replace with declared
    // defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        color,
        stock,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProductVariationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("stock")
    intAdapter.toJson(writer, value_.stock)
    writer.endObject()
  }
}
