/*
 * Converts ScanResultData to and from JSON by matching each key against a fixed option table.
 * fromJson accepts keys in any order and records which ones appeared in a bit mask. It then builds
 * the object through the plain constructor when every key was present, or otherwise through a
 * reflected defaults constructor that receives that mask. toJson writes the fifteen keys back in a
 * fixed order. The option table, the when branches, the mask bit positions and the constructor
 * argument order all share one index per property, so they must change together.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class ScanResultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanResultData>() {
  /**
   * A key's index in this list is what selectName returns and is also the mask bit that key
   * clears; for example, "amount" is index 6 and clears bit 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "walletId", "value",
      "productId", "barcode", "recipient", "amount", "currency", "paymentCurrency", "saleReference",
      "boutiqueName", "sellerName", "sellerWalletId", "items", "data")

  /**
   * One adapter serves every String property; the "type" argument only names the property in error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * Uses boxed Double, so a JSON null or a missing amount stays null instead of failing on a
   * primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableListOfPosSaleItemDtoAdapter: JsonAdapter<List<PosSaleItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PosSaleItemDto::class.java),
      emptySet(), "items")

  /**
   * The "data" key holds another ScanResultData, so nested objects are read recursively, one
   * adapter call per level.
   */
  private val nullableScanResultDataAdapter: JsonAdapter<ScanResultData?> =
      moshi.adapter(ScanResultData::class.java, emptySet(), "nestedData")

  @Volatile
  private var constructorRef: Constructor<ScanResultData>? = null

  /**
   * 36 is the exact length of the resulting text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ScanResultData").append(')')
  }

  /**
   * Reads one object; a missing key leaves its local at null and its mask bit set.
   */
  public override fun fromJson(reader: JsonReader): ScanResultData {
      var type: String? = null
      var walletId: String? = null
      var value: String? = null
      var productId: String? = null
      var barcode: String? = null
      var recipient: String? = null
      var amount: Double? = null
      var currency: String? = null
      var paymentCurrency: String? = null
      var saleReference: String? = null
      var boutiqueName: String? = null
      var sellerName: String? = null
      var sellerWalletId: String? = null
      var items: List<PosSaleItemDto>? = null
      var nestedData: ScanResultData? = null
      // Starts with every bit set; each key read clears its own bit, so a low bit still set means
      // that property was absent and must take its default.
      var mask0 = -1
      reader.beginObject()
      // The loop ends at the object's closing brace, whatever order the keys arrive in.
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              -1 -> {
                  // An unknown key is skipped along with its value, so extra JSON fields are
                  // ignored.
                  reader.skipName()
                  reader.skipValue()
              }
              0 -> {
                  // A key that is present with a null value still clears its bit; a repeated key
                  // overwrites the earlier value.
                  type = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 0).inv()
              }
              1 -> {
                  walletId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 1).inv()
              }
              2 -> {
                  value = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 2).inv()
              }
              3 -> {
                  productId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 3).inv()
              }
              4 -> {
                  barcode = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 4).inv()
              }
              5 -> {
                  recipient = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 5).inv()
              }
              6 -> {
                  amount = nullableDoubleAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 6).inv()
              }
              7 -> {
                  currency = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 7).inv()
              }
              8 -> {
                  paymentCurrency = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 8).inv()
              }
              9 -> {
                  saleReference = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 9).inv()
              }
              10 -> {
                  boutiqueName = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 10).inv()
              }
              11 -> {
                  sellerName = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 11).inv()
              }
              12 -> {
                  sellerWalletId = nullableStringAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 12).inv()
              }
              13 -> {
                  items = nullableListOfPosSaleItemDtoAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 13).inv()
              }
              14 -> {
                  nestedData = nullableScanResultDataAdapter.fromJson(reader)
                  mask0 = mask0 and (1 shl 14).inv()
              }
          }
      }
      reader.endObject()
      // All 15 properties were present: call the primary constructor directly
      if (mask0 == 0xffff8000.toInt()) {
          // Clearing bits 0 to 14 of -1 leaves 0xffff8000, the only mask meaning that no default
          // is needed.
          return ScanResultData(
              type = type,
              walletId = walletId,
              value = value,
              productId = productId,
              barcode = barcode,
              recipient = recipient,
              amount = amount,
              currency = currency,
              paymentCurrency = paymentCurrency,
              saleReference = saleReference,
              boutiqueName = boutiqueName,
              sellerName = sellerName,
              sellerWalletId = sellerWalletId,
              items = items,
              nestedData = nestedData,
          )
      } else {
          // For example, if only "type" and "amount" were given, bits 0 and 6 are cleared and
          // mask0 is 0xffffffbe, so the constructor fills the other thirteen parameters with their
          // null defaults.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<ScanResultData> = this.constructorRef ?:
              ScanResultData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Double::class.javaObjectType, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, List::class.java, ScanResultData::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // The mask follows the fifteen values, and the trailing null fills the marker parameter;
          // the argument order must match the parameter types looked up above.
          return localConstructor.newInstance(
              type,
              walletId,
              value,
              productId,
              barcode,
              recipient,
              amount,
              currency,
              paymentCurrency,
              saleReference,
              boutiqueName,
              sellerName,
              sellerWalletId,
              items,
              nestedData,
              mask0,
              null,
          )
      }
  }

  /**
   * Writes all fifteen keys in option order; whether null-valued keys appear in the output depends
   * on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, `value`: ScanResultData?) {
      // A null root value is rejected; callers that need to write null wrap this adapter with
      // nullSafe().
      if (`value` == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("type")
      nullableStringAdapter.toJson(writer, `value`.type)
      writer.name("walletId")
      nullableStringAdapter.toJson(writer, `value`.walletId)
      writer.name("value")
      nullableStringAdapter.toJson(writer, `value`.value)
      writer.name("productId")
      nullableStringAdapter.toJson(writer, `value`.productId)
      writer.name("barcode")
      nullableStringAdapter.toJson(writer, `value`.barcode)
      writer.name("recipient")
      nullableStringAdapter.toJson(writer, `value`.recipient)
      writer.name("amount")
      nullableDoubleAdapter.toJson(writer, `value`.amount)
      writer.name("currency")
      nullableStringAdapter.toJson(writer, `value`.currency)
      writer.name("paymentCurrency")
      nullableStringAdapter.toJson(writer, `value`.paymentCurrency)
      writer.name("saleReference")
      nullableStringAdapter.toJson(writer, `value`.saleReference)
      writer.name("boutiqueName")
      nullableStringAdapter.toJson(writer, `value`.boutiqueName)
      writer.name("sellerName")
      nullableStringAdapter.toJson(writer, `value`.sellerName)
      writer.name("sellerWalletId")
      nullableStringAdapter.toJson(writer, `value`.sellerWalletId)
      writer.name("items")
      nullableListOfPosSaleItemDtoAdapter.toJson(writer, `value`.items)
      writer.name("data")
      // Writes nestedData under "data", the same key fromJson reads, so a round trip keeps the
      // nesting.
      nullableScanResultDataAdapter.toJson(writer, `value`.nestedData)
      writer.endObject()
  }
}
