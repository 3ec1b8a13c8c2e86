/*
 * Converts PosTransactionDetails to and from a JSON object. While reading, keys are matched by
 * their position in a fixed name list, and a bitmask records which keys were seen. That mask then
 * decides between the plain constructor and Kotlin's default-argument constructor, which is looked
 * up once by reflection and then cached.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosTransactionDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PosTransactionDetails>() {
  /**
   * The order here must match the when branches in fromJson. selectName returns the position of
   * the matched key, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "saleReference",
      "sellerWalletId", "amount", "currency", "paymentCurrency", "boutiqueName", "sellerName",
      "createdAt")

  /**
   * All eight String fields share this one adapter. The name given here only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * The boxed Double type lets the amount be null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  /**
   * Set the first time the default-argument constructor is needed. If two calls race on that first
   * use, each may look it up, and the last one stored is kept.
   */
  @Volatile
  private var constructorRef: Constructor<PosTransactionDetails>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PosTransactionDetails").append(')')
  }

  override fun fromJson(reader: JsonReader): PosTransactionDetails {
    var type: String? = null
    var saleReference: String? = null
    var sellerWalletId: String? = null
    var amount: Double? = null
    var currency: String? = null
    var paymentCurrency: String? = null
    var boutiqueName: String? = null
    var sellerName: String? = null
    var createdAt: String? = null
    // Starts with every bit set. Each key read clears its own bit, from 0x1 for type up to 0x100
    // for createdAt. A key present with a JSON null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
        }
        1 -> {
          saleReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x2)
        }
        2 -> {
          sellerWalletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x4)
        }
        3 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x8)
        }
        4 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x10)
        }
        5 -> {
          paymentCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x20)
        }
        6 -> {
          boutiqueName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x40)
        }
        7 -> {
          sellerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x80)
        }
        8 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xffffffff.toInt() xor 0x100)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped as well, or the next selectName would land on it instead
          // of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffe00 only when all nine low bits were cleared, that is, when every key
    // appeared.
    if (mask0 == 0xfffffe00.toInt()) {
      return PosTransactionDetails(
        type = type,
        saleReference = saleReference,
        sellerWalletId = sellerWalletId,
        amount = amount,
        currency = currency,
        paymentCurrency = paymentCurrency,
        boutiqueName = boutiqueName,
        sellerName = sellerName,
        createdAt = createdAt,
      )
    } else {
      // Otherwise, each bit still set in the mask makes that parameter take its default of null.
      // For example, JSON holding only type and amount clears 0x1 and 0x8, which gives 0xfffffff6,
      // so the other seven properties take their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PosTransactionDetails> = this.constructorRef ?:
          PosTransactionDetails::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the constructor-marker parameter.
      return localConstructor.newInstance(
          type,
          saleReference,
          sellerWalletId,
          amount,
          currency,
          paymentCurrency,
          boutiqueName,
          sellerName,
          createdAt,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected here. Callers that need to write null must use the adapter's nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value: PosTransactionDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are always written, in options order. Null properties are passed to the
    // nullable adapters as null.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("saleReference")
    nullableStringAdapter.toJson(writer, value.saleReference)
    writer.name("sellerWalletId")
    nullableStringAdapter.toJson(writer, value.sellerWalletId)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("paymentCurrency")
    nullableStringAdapter.toJson(writer, value.paymentCurrency)
    writer.name("boutiqueName")
    nullableStringAdapter.toJson(writer, value.boutiqueName)
    writer.name("sellerName")
    nullableStringAdapter.toJson(writer, value.sellerName)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
