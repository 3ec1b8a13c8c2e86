/*
 * Converts ScanRequest to and from JSON, where any of the four keys may be absent or null.
 * fromJson records which keys appeared by clearing bits in mask0. When all four keys were seen it
 * calls the ordinary constructor; otherwise it passes the mask to a defaults constructor found by
 * reflection and cached in constructorRef. toJson always writes all four keys, nulls included.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScanRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "action", "scan",
      "paymentCurrency")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  private val nullableScanInputAdapter: JsonAdapter<ScanInput?> =
      moshi.adapter(ScanInput::class.java, emptySet(), "scan")

  /**
   * The constructor is looked up on first need and then reused. Volatile makes the stored
   * reference visible to other threads, and concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ScanRequest>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ScanRequest").append(')') }

  public override fun fromJson(reader: JsonReader): ScanRequest {
    var value: String? = null
    var action: String? = null
    var scan: ScanInput? = null
    var paymentCurrency: String? = null
    // Every bit starts set: bit 0 stands for value, bit 1 for action, bit 2 for scan and bit 3 for
    // paymentCurrency, and a bit still set at the end means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          scan = nullableScanInputAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          paymentCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with the low four bits cleared, so this path is taken only when all four
    // keys appeared.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScanRequest(
          value = value,
          action = action,
          scan = scan,
          paymentCurrency = paymentCurrency
      )
    }
    // Example: with only value and scan present, mask0 is 0xfffffffa and bits 1 and 3 stay set, so
    // action and paymentCurrency take their defaults, which here are null.
    val localConstructor: Constructor<ScanRequest> = this.constructorRef ?:
        ScanRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        ScanInput::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        value,
        action,
        scan,
        paymentCurrency,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ScanRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value.action)
    writer.name("scan")
    nullableScanInputAdapter.toJson(writer, value.scan)
    writer.name("paymentCurrency")
    nullableStringAdapter.toJson(writer, value.paymentCurrency)
    writer.endObject()
  }
}
