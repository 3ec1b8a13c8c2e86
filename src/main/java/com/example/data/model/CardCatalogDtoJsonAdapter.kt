/*
 * Converts a JSON catalog entry into a CardCatalogDto and back. fromJson reads the eight keys in
 * any order and records each one it sees by clearing a bit in a mask. If all eight keys were
 * present, it uses the direct constructor. Otherwise it uses a cached reflective constructor that
 * takes the mask, so missing keys get the defaults declared on CardCatalogDto. toJson always
 * writes all eight keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardCatalogDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardCatalogDto>() {
  /**
   * The index of each name here is the branch number in fromJson and also the bit it clears in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "type", "currency",
      "name", "price", "fee", "total", "available")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "available")

  /**
   * Filled on the first object with a missing key and reused afterwards; volatile makes the stored
   * reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<CardCatalogDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CardCatalogDto").append(')') }

  override fun fromJson(reader: JsonReader): CardCatalogDto {
    var brand: String? = null
    var type: String? = null
    var currency: String? = null
    var name: String? = null
    // These are placeholders only: for a key that never appears, the set mask bit makes the
    // constructor ignore this value and use the declared default.
    var price: Double? = 0.0
    var fee: Double? = 0.0
    var total: Double? = 0.0
    var available: Boolean? = false
    // Bits 0 to 7 track brand through available in the order of options; a set bit means the key
    // was not read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Every property is non-null, so a JSON null for any key throws through
        // Util.unexpectedNull instead of falling back to the default.
        0 -> {
          // brand
          brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // type
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // currency
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // price
          price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // fee
          fee = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // total
          total = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // available
          available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its whole value are consumed, so the loop stays positioned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means the low eight bits are all cleared, so every key was read and each !! below
    // holds.
    if (mask0 == 0xffffff00.toInt()) {
      return CardCatalogDto(
        brand = brand!!,
        type = type!!,
        currency = currency!!,
        name = name!!,
        price = price!!,
        fee = fee!!,
        total = total!!,
        available = available!!
      )
    } else {
      // For example, JSON holding only brand and price gives -1 and 0xfffffffe and 0xffffffef =
      // 0xffffffee. Bits 1, 2, 3, 5, 6 and 7 remain set, so type and name become "", currency
      // becomes "USD", fee and total become 0.0, and available becomes true.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardCatalogDto> = this.constructorRef ?:
          CardCatalogDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.java, Double::class.java,
          Double::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          brand,
          type,
          currency,
          name,
          price,
          fee,
          total,
          available,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardCatalogDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // No property can be null, so all eight keys always appear in the output.
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.name("fee")
    doubleAdapter.toJson(writer, value_.fee)
    writer.name("total")
    doubleAdapter.toJson(writer, value_.total)
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.endObject()
  }
}
