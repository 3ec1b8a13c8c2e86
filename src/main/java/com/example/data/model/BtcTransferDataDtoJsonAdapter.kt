/*
 * Converts BtcTransferDataDto to and from JSON by hand. It matches keys through a prebuilt Options
 * table and hands each value to a per-type nested adapter obtained from Moshi in the constructor.
 * fromJson collects fields into locals and clears one mask bit per key seen. It then uses the
 * plain constructor when all nine keys were present, or the reflective defaults constructor
 * otherwise. toJson writes all nine names in declaration order, and the cached constructor is the
 * only state that changes after construction.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class BtcTransferDataDtoJsonAdapter : JsonAdapter<BtcTransferDataDto> {
  private val nullableStringAtNullableStringAdapter: JsonAdapter<String?>
  private val nullableDoubleAtNullableDoubleAdapter: JsonAdapter<Double?>
  private val options: Options
  private val nullableLongAtNullableLongAdapter: JsonAdapter<Long?>
  /**
   * Filled the first time an object lacks some key, then reused; volatile so other threads see the
   * stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<BtcTransferDataDto>? = null
  public constructor(moshi: Moshi) : super() {
    // The order here fixes the indexes returned by selectName, so it must match the when branches
    // in fromJson.
    options = Options.of("currency", "amount", "fee", "totalDebit",
        "recipientAddress", "txHash", "transactionId", "withdrawalId",
        "referenceCode")
    // One nested adapter per value type is shared by all fields of that type; the last argument
    // only names the field in error messages.
    nullableStringAtNullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "currency")
    nullableDoubleAtNullableDoubleAdapter = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")
    nullableLongAtNullableLongAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "transactionId")
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("BtcTransferDataDto").append(')')
  }

  /**
   * Reads one JSON object; keys may come in any order, and a repeated key overwrites the earlier
   * value.
   */
  override fun fromJson(reader: JsonReader): BtcTransferDataDto {
    var currency: String? = null
    var amount: Double? = null
    var fee: Double? = null
    var totalDebit: Double? = null
    var recipientAddress: String? = null
    var txHash: String? = null
    var transactionId: Long? = null
    var withdrawalId: Long? = null
    var referenceCode: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currency = nullableStringAtNullableStringAdapter.fromJson(reader)
          // Bit i stands for the property at option index i; for example, amount clears bit 1,
          // turning -1 into 0xfffffffd.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          amount = nullableDoubleAtNullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fee = nullableDoubleAtNullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totalDebit = nullableDoubleAtNullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          recipientAddress = nullableStringAtNullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          txHash = nullableStringAtNullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          transactionId = nullableLongAtNullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          withdrawalId = nullableLongAtNullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          referenceCode = nullableStringAtNullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has exactly the low nine bits cleared, meaning every key appeared; an object with
    // only amount and fee leaves 0xfffffff9 and takes the else branch.
    if (mask0 == 0xfffffe00.toInt()) {
      return BtcTransferDataDto(
        currency = currency,
        amount = amount,
        fee = fee,
        totalDebit = totalDebit,
        recipientAddress = recipientAddress,
        txHash = txHash,
        transactionId = transactionId,
        withdrawalId = withdrawalId,
        referenceCode = referenceCode,
      )
    } else {
      // Missing properties fall back to their defaults through the synthetic constructor.
      val localConstructor: Constructor<BtcTransferDataDto> = this.constructorRef
          ?: BtcTransferDataDto::class.java.getDeclaredConstructor(String::class.java,
              Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
              String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults: a still-set bit 0
      // gives currency "BTC", and other set bits give null; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(currency, amount, fee, totalDebit, recipientAddress, txHash,
          transactionId, withdrawalId, referenceCode, mask0, null)
    }
  }

  /**
   * Emits the nine names in declaration order, each value passing through the same nested adapter
   * used for reading.
   */
  override fun toJson(writer: JsonWriter, value_: BtcTransferDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    nullableStringAtNullableStringAdapter.toJson(writer, value_.currency)
    writer.name("amount")
    nullableDoubleAtNullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("fee")
    nullableDoubleAtNullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("totalDebit")
    nullableDoubleAtNullableDoubleAdapter.toJson(writer, value_.totalDebit)
    writer.name("recipientAddress")
    nullableStringAtNullableStringAdapter.toJson(writer, value_.recipientAddress)
    writer.name("txHash")
    nullableStringAtNullableStringAdapter.toJson(writer, value_.txHash)
    writer.name("transactionId")
    nullableLongAtNullableLongAdapter.toJson(writer, value_.transactionId)
    writer.name("withdrawalId")
    nullableLongAtNullableLongAdapter.toJson(writer, value_.withdrawalId)
    writer.name("referenceCode")
    nullableStringAtNullableStringAdapter.toJson(writer, value_.referenceCode)
    writer.endObject()
  }
}
