/*
 * Reads and writes ServerActionRateDbItem JSON using the snake_case keys from_currency,
 * to_currency and rate. fromJson records in a bitmask which of the three keys appeared, and it
 * calls the plain constructor only when all three did. Otherwise it passes the mask to the
 * reflected defaults constructor, which is kept in constructorRef after the first lookup. Unknown
 * keys are skipped, and toJson writes all three keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServerActionRateDbItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServerActionRateDbItem>() {
  public override fun toString() =
      buildString(44) {
        append("GeneratedJsonAdapter(").append("ServerActionRateDbItem").append(')')
      }


  private val options: JsonReader.Options = JsonReader.Options.of("from_currency", "to_currency",
      "rate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fromCurrency")

  /**
   * The boxed Double type lets a JSON null be read as a null rate.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rate")

  @Volatile
  private var constructorRef: Constructor<ServerActionRateDbItem>? = null


  public override fun fromJson(reader: JsonReader): ServerActionRateDbItem {
    var fromCurrency: String? = null
    var toCurrency: String? = null
    var rate: Double? = null
    // Bits 0, 1 and 2 match fromCurrency, toCurrency and rate. Each bit is cleared when its key is
    // read, whether or not the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          fromCurrency = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          toCurrency = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          rate = this.nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning every key was present. With rate
    // missing, mask0 is 0xfffffffc, so bit 2 stays set and the defaults constructor supplies rate.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ServerActionRateDbItem(
          fromCurrency = fromCurrency,
          toCurrency = toCurrency,
          rate = rate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ServerActionRateDbItem> = this.constructorRef ?:
          ServerActionRateDbItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Every default here is null, so this path gives the same field values as a direct call with
      // the absent ones passed as null.
      return localConstructor.newInstance(
          fromCurrency,
          toCurrency,
          rate,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ServerActionRateDbItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from_currency")
    this.nullableStringAdapter.toJson(writer, value_.fromCurrency)
    writer.name("to_currency")
    this.nullableStringAdapter.toJson(writer, value_.toCurrency)
    writer.name("rate")
    this.nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.endObject()
  }
}
