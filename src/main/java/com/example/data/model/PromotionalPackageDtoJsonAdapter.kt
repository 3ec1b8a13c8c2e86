/*
 * Converts PromotionalPackageDto to and from a JSON object with "quantity" and "price" keys.
 * fromJson clears one mask bit for each key it reads. It then uses the primary constructor if both
 * keys were present, or a cached defaults constructor otherwise. toJson writes both keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionalPackageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromotionalPackageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("quantity", "price")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "quantity")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "price")

  @Volatile
  private var constructorRef: Constructor<PromotionalPackageDto>? = null

  /**
   * 43 is 21 prefix characters, plus 21 for the class name, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PromotionalPackageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PromotionalPackageDto {
    var quantity: Int? = 0
    var price: Double? = 0.0
    // Bit 0 marks quantity and bit 1 marks price; a set bit means the key has not been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          quantity = intAdapter.fromJson(reader)
          if (quantity == null) {
            throw Util.unexpectedNull("quantity", "quantity", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          price = doubleAdapter.fromJson(reader)
          if (price == null) {
            throw Util.unexpectedNull("price", "price", reader)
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
    // For example, JSON {"price": 2.5} clears only bit 1, leaving 0xfffffffe, so the defaults
    // constructor sets quantity to 0 and price to 2.5.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every property was present, so call the primary constructor directly.
      return PromotionalPackageDto(
          quantity = quantity!!,
          price = price!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<PromotionalPackageDto>? = this.constructorRef
    // The parameters are the two properties, the int mask and the marker, in the same order as the
    // newInstance arguments below.
    if (localConstructor == null) {
      localConstructor =
          PromotionalPackageDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(
        quantity,
        price,
        mask0,
        null
    )
  }

  /**
   * Both keys are always written in this order, even when the values equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: PromotionalPackageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
