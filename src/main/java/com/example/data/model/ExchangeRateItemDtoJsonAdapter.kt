/*
 * Reads and writes one exchange-rate item as a JSON object with keys from, to, rate and pair. The
 * field adapters come from Moshi once, at construction. fromJson records in a bit mask which keys
 * appeared. It then calls the plain constructor, or a cached reflective one when any key was
 * missing.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRateItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeRateItemDto>() {
  /**
   * The order here fixes the indices that selectName returns: from 0, to 1, rate 2, pair 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "rate", "pair")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "from")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "rate")

  /**
   * The constructor is looked up on the first partial object and then reused; volatile makes a
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeRateItemDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExchangeRateItemDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ExchangeRateItemDto {
    var from: String? = null
    var to: String? = null
    var rate: Double? = null
    var pair: String? = null
    // All bits start set, and each key read clears its own bit. A key given as JSON null still
    // counts as present, so it keeps the null rather than the default. A repeated key overwrites
    // the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          to = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          pair = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all four keys appeared, the low four bits are cleared, giving 0xfffffff0. With rate
    // missing, bit 2 stays set (0xfffffff4) and the reflective path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return ExchangeRateItemDto (
        from = from,
        to = to,
        rate = rate,
        pair = pair,
      )
    }
    // Some fields were absent: go through the synthetic constructor so their defaults apply.
    val localConstructor = constructorRef ?:
        ExchangeRateItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER) .also { constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(
      from,
      to,
      rate,
      pair,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExchangeRateItemDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    nullableStringAdapter.toJson(writer, value.from)
    writer.name("to")
    nullableStringAdapter.toJson(writer, value.to)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value.rate)
    writer.name("pair")
    nullableStringAdapter.toJson(writer, value.pair)
    writer.endObject()
  }
}
