/*
 * Reads and writes ScanSale as a JSON object through Moshi, with one child adapter per property
 * type. fromJson stores each known key in a nullable local. It treats type, sellerWalletId,
 * sellerName, amount and currency as required, and tracks the optional boutiqueName and items in
 * mask0. When both optional keys appeared, the primary constructor is called. Otherwise the
 * synthetic defaults constructor is looked up once by reflection, cached, and given the mask so
 * the declared defaults fill the gaps. toJson emits all seven keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScanSaleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanSale>() {
  /**
   * The numbered branches in fromJson match positions in this list, so reordering it breaks the
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "sellerWalletId",
      "sellerName", "boutiqueName", "amount", "currency", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "boutiqueName")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val listOfScanItemAdapter: JsonAdapter<List<ScanItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScanItem::class.java), emptySet(),
      "items")

  /**
   * Holds the defaults constructor after its first lookup; volatile so other threads see the
   * stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ScanSale>? = null

  /**
   * 30 is the length of GeneratedJsonAdapter(ScanSale).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ScanSale").append(')')
  }

  override fun fromJson(reader: JsonReader): ScanSale {
    // Bit 3 tracks boutiqueName and bit 6 tracks items, matching their parameter positions. The
    // required properties have no bit and are checked after the loop instead.
    var mask0 = -1
    var type: String? = null
    var sellerWalletId: String? = null
    var sellerName: String? = null
    var boutiqueName: String? = null
    var amount: Double? = null
    var currency: String? = null
    var items: List<ScanItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1, and a repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("type", "type", reader)
        1 -> sellerWalletId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sellerWalletId", "sellerWalletId", reader)
        2 -> sellerName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sellerName", "sellerName", reader)
        3 -> {
          // An explicit JSON null counts as present: the bit is cleared and null is passed instead
          // of the default.
          boutiqueName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> amount = doubleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("amount", "amount", reader)
        5 -> currency = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currency", "currency", reader)
        6 -> {
          // A null list is an error, not a request for the emptyList default.
          items = listOfScanItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffb7 is -1 with bits 3 and 6 cleared, so both optional keys were read, and items!!
    // holds because bit 6 is cleared only after a non-null list. A payload with boutiqueName but
    // no items gives 0xfffffff7, takes the reflective path and gets emptyList().
    if (mask0 == 0xffffffb7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScanSale(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sellerWalletId = sellerWalletId ?: throw Util.missingProperty("sellerWalletId",
            "sellerWalletId", reader),
        sellerName = sellerName ?: throw Util.missingProperty("sellerName", "sellerName", reader),
        boutiqueName = boutiqueName,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        items = items!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (default arguments in Kotlin)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ScanSale::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required properties are still checked here, so a missing one throws before reflection
      // runs. amount is passed boxed for the double slot, and the final null fills the marker
      // parameter.
      return localConstructor.newInstance(
        type ?: throw Util.missingProperty("type", "type", reader),
        sellerWalletId ?: throw Util.missingProperty("sellerWalletId", "sellerWalletId", reader),
        sellerName ?: throw Util.missingProperty("sellerName", "sellerName", reader),
        boutiqueName,
        amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency ?: throw Util.missingProperty("currency", "currency", reader),
        items,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanSale?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is fixed by these calls, not by the order of keys in any input that was
    // read.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("sellerWalletId")
    stringAdapter.toJson(writer, value_.sellerWalletId)
    writer.name("sellerName")
    stringAdapter.toJson(writer, value_.sellerName)
    writer.name("boutiqueName")
    nullableStringAdapter.toJson(writer, value_.boutiqueName)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("items")
    listOfScanItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
