/*
 * Reads and writes PurchaseCardRequest as a JSON object with four string keys, with one shared
 * string adapter handling every value. fromJson collects values by key position and builds the
 * object only after the closing brace, once every key is confirmed present.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PurchaseCardRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PurchaseCardRequest>() {
  /**
   * The list order must match the numbered branches in fromJson; card_type is the JSON key for the
   * cardType property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "card_type", "currency",
      "pin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brand")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PurchaseCardRequest").append(')') }

  /**
   * Keys may come in any order, unknown ones are skipped and a repeated key keeps its last value.
   * An explicit null fails at once with unexpectedNull, which names both the property and its JSON
   * key, for example cardType and card_type.
   */
  override fun fromJson(reader: JsonReader): PurchaseCardRequest {
    var brand: String? = null
    var cardType: String? = null
    var currency: String? = null
    var pin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brand = stringAdapter.fromJson(reader)
          if (brand == null) {
            throw Util.unexpectedNull("brand", "brand", reader)
          }
        }
        1 -> {
          cardType = stringAdapter.fromJson(reader)
          if (cardType == null) {
            throw Util.unexpectedNull("cardType", "card_type", reader)
          }
        }
        2 -> {
          currency = stringAdapter.fromJson(reader)
          if (currency == null) {
            throw Util.unexpectedNull("currency", "currency", reader)
          }
        }
        3 -> {
          pin = stringAdapter.fromJson(reader)
          if (pin == null) {
            throw Util.unexpectedNull("pin", "pin", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required and has no default, so any key missing from the object fails here
    // with missingProperty.
    return PurchaseCardRequest(
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        cardType = cardType ?: throw Util.missingProperty("cardType", "card_type", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
    )
  }

  /**
   * Writes all four keys in a fixed order; a null value_ throws, so callers with nullable values
   * must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PurchaseCardRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("card_type")
    stringAdapter.toJson(writer, value_.cardType)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.endObject()
  }
}
