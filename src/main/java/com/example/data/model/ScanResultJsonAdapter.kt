/*
 * Converts ScanResult to and from a JSON object with the keys type, products, scan, quote and
 * walletId, using child adapters taken from the shared Moshi instance at construction. fromJson
 * reads the object once and keeps each recognised value in a local variable. It also clears a bit
 * in mask0 for each parameter it finds after type. That mask then decides between calling the
 * constructor directly and reflectively calling the synthetic defaults constructor, which is
 * cached in constructorRef. toJson writes all five keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScanResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanResult>() {
  /**
   * selectName returns positions in this list, so the numbered branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "products", "scan",
      "quote", "walletId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfScanProductAdapter: JsonAdapter<List<ScanProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScanProduct::class.java),
      emptySet(), "products")

  private val nullableScanInputAdapter: JsonAdapter<ScanInput?> = moshi.adapter(ScanInput::class.java,
      emptySet(), "scan")

  private val nullableScanQuoteAdapter: JsonAdapter<ScanQuote?> = moshi.adapter(ScanQuote::class.java,
      emptySet(), "quote")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletId")

  /**
   * Caches the reflective lookup so later calls skip getDeclaredConstructor; volatile makes a
   * stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ScanResult>? = null

  /**
   * 32 is the length of GeneratedJsonAdapter(ScanResult), so the builder never has to grow.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ScanResult").append(')')
  }

  override fun fromJson(reader: JsonReader): ScanResult {
    // All bits start set, and bit n stands for constructor parameter n. Each branch clears its bit
    // once a value is read, and any bit still set tells the defaults constructor to use that
    // default. type has no bit because it is required.
    var mask0 = -1
    var type: String? = null
    var products: List<ScanProduct>? = null
    var scan: ScanInput? = null
    var quote: ScanQuote? = null
    var walletId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the option index, or -1 for an unknown key; a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        1 -> {
          // A JSON null is rejected here rather than treated as absent, so bit 1 is cleared only
          // after a non-null list.
          products = listOfScanProductAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("products", "products", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          scan = nullableScanInputAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          quote = nullableScanQuoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          walletId = nullableStringAdapter.fromJson(reader)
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
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, so every parameter after type was present, which
    // makes products!! hold. JSON with only type and products leaves 0xfffffffd and takes the
    // reflective path.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScanResult(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        products = products!!,
        scan = scan,
        quote = quote,
        walletId = walletId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (default arguments in Kotlin)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ScanResult::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, ScanInput::class.java, ScanQuote::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // mask0 is passed unchanged so the set bits select defaults; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        products,
        scan,
        quote,
        walletId,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including the nullable ones, whose adapters handle a null value.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("products")
    listOfScanProductAdapter.toJson(writer, value_.products)
    writer.name("scan")
    nullableScanInputAdapter.toJson(writer, value_.scan)
    writer.name("quote")
    nullableScanQuoteAdapter.toJson(writer, value_.quote)
    writer.name("walletId")
    nullableStringAdapter.toJson(writer, value_.walletId)
    writer.endObject()
  }
}
