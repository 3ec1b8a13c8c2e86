/*
 * Reads and writes ScanInput as a JSON object with six keys. fromJson collects the fields in any
 * order and skips unknown keys. It clears one mask bit per optional key seen, then calls the plain
 * constructor when every optional key was present. Otherwise it calls the reflective
 * default-argument constructor so that absent keys take their Kotlin defaults. toJson writes all
 * six keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ScanInputJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanInput>() {
  /**
   * Positions here give the 0 to 5 branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "sellerWalletId",
      "items", "recipient", "amount", "currency")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sellerWalletId")

  /**
   * Built as the parameterized type List<ScanItem>, so each element is read with ScanItem's
   * adapter.
   */
  private val nullableListOfScanItemAdapter: JsonAdapter<List<ScanItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScanItem::class.java), emptySet(),
      "items")

  /**
   * javaObjectType asks for the boxed Double adapter, which allows a JSON null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  @Volatile
  private var constructorRef: Constructor<ScanInput>? = null

  /**
   * 31 is 21 + 9 + 1, the length of GeneratedJsonAdapter(ScanInput).
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ScanInput").append(')') }

  override fun fromJson(reader: JsonReader): ScanInput {
    var type: String? = null
    var sellerWalletId: String? = null
    var items: List<ScanItem>? = null
    var recipient: String? = null
    var amount: Double? = null
    var currency: String? = null
    // Bits 1 to 5 stand for sellerWalletId through currency; type has no default and no bit. Each
    // branch clears its bit when its key appears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          sellerWalletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableListOfScanItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          recipient = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 means all five bits are cleared. Example: JSON with only type and items clears
    // bit 2 alone, giving 0xfffffffb, so this test fails and the reflective path applies defaults
    // for bits 1, 3, 4 and 5.
    return if (mask0 == 0xffffffc1.toInt()) {
      // Constructor call optimization
      ScanInput(
        type = type ?: throw missingProperty("type", "type", reader),
        sellerWalletId = sellerWalletId,
        items = items,
        recipient = recipient,
        amount = amount,
        currency = currency,
      )
    } else {
      // The trailing Int parameter receives mask0, and the DEFAULT_CONSTRUCTOR_MARKER slot
      // receives null.
      val localConstructor: Constructor<ScanInput> = this.constructorRef ?:
          ScanInput::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
        type ?: throw missingProperty("type", "type", reader),
        sellerWalletId,
        items,
        recipient,
        amount,
        currency,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScanInput?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("sellerWalletId")
    nullableStringAdapter.toJson(writer, value_.sellerWalletId)
    writer.name("items")
    nullableListOfScanItemAdapter.toJson(writer, value_.items)
    writer.name("recipient")
    nullableStringAdapter.toJson(writer, value_.recipient)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }
}
