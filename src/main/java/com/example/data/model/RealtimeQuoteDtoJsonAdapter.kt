/*
 * Converts RealtimeQuoteDto to and from a JSON object with six keys. The three amounts and the
 * rate share one nullable Double adapter, and the text fields share a nullable String adapter.
 * fromJson reads the object once and records in a bit mask each key it matches. It builds with the
 * plain constructor when every key was seen, and otherwise with Kotlin's default-argument
 * constructor so that absent keys take their declared defaults. toJson always writes all six keys
 * in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RealtimeQuoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RealtimeQuoteDto>() {
  /**
   * The order of keys here fixes the indices that selectName returns, and the when branches below
   * depend on those indices. Reordering one list without the other puts values into the wrong
   * fields.
   */
  private val options = JsonReader.Options.of("fromAmount", "fromCurrency", "toAmount",
      "toCurrency", "rate", "quoteId")

  private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "fromAmount")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "fromCurrency")

  /**
   * The reflective constructor is looked up once and then reused. Volatile makes a lookup done by
   * one thread visible to other threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RealtimeQuoteDto>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RealtimeQuoteDto").append(')') }

  public override fun fromJson(reader: JsonReader): RealtimeQuoteDto {
    var fromAmount: Double? = null
    var fromCurrency: String? = null
    var toAmount: Double? = null
    var toCurrency: String? = null
    var rate: Double? = null
    var quoteId: String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped along with their values, so extra fields are dropped
      // instead of being mapped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fromAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          fromCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          toAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          toCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          quoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with bits 0 to 5 cleared, which means all six keys appeared, even if some had null
    // values. A body without quoteId leaves bit 5 set, which gives -32 and takes the reflective
    // path.
    if (mask0 == -64) {
      return RealtimeQuoteDto(
        fromAmount = fromAmount,
        fromCurrency = fromCurrency,
        toAmount = toAmount,
        toCurrency = toCurrency,
        rate = rate,
        quoteId = quoteId,
      )
    } else {
      val localConstructor: Constructor<RealtimeQuoteDto> = this.constructorRef ?:
          RealtimeQuoteDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the synthetic constructor which arguments to replace with
      // defaults. The final null fills the marker parameter that sets its signature apart from the
      // primary constructor.
      return localConstructor.newInstance(
          fromAmount,
          fromCurrency,
          toAmount,
          toCurrency,
          rate,
          quoteId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RealtimeQuoteDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fromAmount")
    nullableDoubleAdapter.toJson(writer, value_.fromAmount)
    writer.name("fromCurrency")
    nullableStringAdapter.toJson(writer, value_.fromCurrency)
    writer.name("toAmount")
    nullableDoubleAdapter.toJson(writer, value_.toAmount)
    writer.name("toCurrency")
    nullableStringAdapter.toJson(writer, value_.toCurrency)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.name("quoteId")
    nullableStringAdapter.toJson(writer, value_.quoteId)
    writer.endObject()
  }
}
