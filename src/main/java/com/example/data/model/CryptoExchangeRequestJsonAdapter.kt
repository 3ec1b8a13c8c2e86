/*
 * Reads and writes CryptoExchangeRequest as a JSON object with the keys direction, currency,
 * amount, pin and country. fromJson collects each key into a local variable and uses a bitmask to
 * record whether the optional country key appeared. It then builds the object with the plain
 * constructor, or, when country was absent, with a cached constructor that applies the declared
 * default. toJson writes every key back in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CryptoExchangeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CryptoExchangeRequest>() {
  /**
   * selectName returns a key's position in this list, so indexes 0 to 4 must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("direction", "currency", "amount",
      "pin", "country")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "direction")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  @Volatile
  private var constructorRef: Constructor<CryptoExchangeRequest>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CryptoExchangeRequest").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): CryptoExchangeRequest {
    var direction: String? = null
    var currency: String? = null
    var amount: Double? = null
    var pin: String? = null
    var country: String? = null
    // All bits start set. Bit 4 (0x10, the fifth parameter, country) is cleared once the country
    // key is read, even when its value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites its earlier value. A required key holding JSON null fails here,
      // while a missing required key fails only after endObject.
      when (reader.selectName(options)) {
        0 -> direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
            "direction", reader)
        1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        2 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        3 -> pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin",
            reader)
        4 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with all five keys leaves mask0 = 0xffffffef, so the plain constructor is
    // used. Without country, mask0 stays -1 and the branch below lets the declared default apply.
    if (mask0 == 0xffffffef.toInt()) {
      return CryptoExchangeRequest(
        direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
        country = country
      )
    } else {
      // The synthetic constructor takes the five values, then the int mask and a marker. Each set
      // bit in the mask tells it to use that parameter's declared default.
      val localConstructor: Constructor<CryptoExchangeRequest> = this.constructorRef ?:
          CryptoExchangeRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          direction ?: throw Util.missingProperty("direction", "direction", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          pin ?: throw Util.missingProperty("pin", "pin", reader),
          country,
          mask0,
          null
      )
    }
  }

  /**
   * Null values such as country are written or dropped according to the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: CryptoExchangeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("direction")
    stringAdapter.toJson(writer, value_.direction)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("pin")
    stringAdapter.toJson(writer, value_.pin)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
