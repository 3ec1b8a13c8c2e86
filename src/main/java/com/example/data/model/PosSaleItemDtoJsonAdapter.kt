/*
 * Converts PosSaleItemDto to and from a JSON object with the keys id, name, quantity,
 * sellingPrice, currency and barcode. fromJson accepts the keys in any order through the options
 * table and hands each value to a per-type adapter taken from Moshi at construction. It records
 * which keys appeared in mask0, then calls the plain constructor or the cached defaults
 * constructor. toJson writes all six keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosSaleItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosSaleItemDto>() {
  /**
   * Order here fixes what selectName returns: 0 for id through 5 for barcode, matching the when
   * branches below, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "quantity",
      "sellingPrice", "currency", "barcode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "quantity")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "sellingPrice")

  @Volatile
  private var constructorRef: Constructor<PosSaleItemDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PosSaleItemDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PosSaleItemDto {
    var id: String? = null
    var name: String? = null
    // The 0 and 0.0 only fill primitive slots; if the key is absent, its bit stays set and the
    // declared default replaces them.
    var quantity: Int? = 0
    var sellingPrice: Double? = 0.0
    var currency: String? = null
    var barcode: String? = null
    // Each recognised key clears its own bit, id bit 0 up to barcode bit 5. Example: only name and
    // quantity present gives 0xfffffff9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          // An explicit JSON null for a non-nullable property fails here, reporting the property
          // name and reader position.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          quantity = intAdapter.fromJson(reader)
          if (quantity == null) {
            throw Util.unexpectedNull("quantity", "quantity", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sellingPrice = doubleAdapter.fromJson(reader)
          if (sellingPrice == null) {
            throw Util.unexpectedNull("sellingPrice", "sellingPrice", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          barcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be consumed so that the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when all six low bits are cleared. A repeated key clears the same bit again,
    // and its later value wins.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PosSaleItemDto(
        id = id,
        name = name!!,
        quantity = quantity!!,
        sellingPrice = sellingPrice!!,
        currency = currency,
        barcode = barcode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PosSaleItemDto> = this.constructorRef ?:
          PosSaleItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the lookup so later calls skip getDeclaredConstructor. The parameter types must
          // match the data class plus the int mask and the marker.
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          name,
          quantity,
          sellingPrice,
          currency,
          barcode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PosSaleItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("sellingPrice")
    doubleAdapter.toJson(writer, value_.sellingPrice)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("barcode")
    nullableStringAdapter.toJson(writer, value_.barcode)
    writer.endObject()
  }
}
