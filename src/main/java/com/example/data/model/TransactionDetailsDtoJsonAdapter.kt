/*
 * Converts TransactionDetailsDto to and from a JSON object with nine optional keys, passing each
 * value to a Moshi adapter for Long, String, Double or NationalCurrencyDto. fromJson reads the
 * object once, storing each recognised key's value and clearing that key's bit in an int mask. If
 * every key was seen, it calls the plain constructor; otherwise it calls Kotlin's defaults
 * constructor, which reads the mask to decide which parameters take their declared defaults. That
 * constructor is found by reflection once and cached in a volatile field shared by all calls, and
 * toJson writes the same nine keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionDetailsDto>() {
  /**
   * Order matters here: selectName returns a key's index in this list, and the when branches and
   * mask bits in fromJson use that same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "reference", "amount",
      "currency", "senderWalletId", "receiverWalletId", "fee", "senderNewBalance",
      "receiverNewBalance")

  /**
   * Each value type has one adapter shared across fields: the String adapter serves reference and
   * both wallet ids, and the Double adapter serves amount, fee and both balances.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reference")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableNationalCurrencyDtoAdapter: JsonAdapter<NationalCurrencyDto?> =
      moshi.adapter(NationalCurrencyDto::class.java, emptySet(), "currency")

  /**
   * Set by the first fromJson call that needs the defaults constructor; volatile so a stored
   * reference is visible to later calls on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<TransactionDetailsDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "TransactionDetailsDto" + ")"

  override fun fromJson(reader: JsonReader): TransactionDetailsDto {
    var id: Long? = null
    var reference: String? = null
    var amount: Double? = null
    var currency: NationalCurrencyDto? = null
    var senderWalletId: String? = null
    var receiverWalletId: String? = null
    var fee: Double? = null
    var senderNewBalance: Double? = null
    var receiverNewBalance: Double? = null
    // A set bit i means the key at index i of options has not been seen yet, so starting at -1
    // marks all nine as missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped together with its whole value, including nested objects, so
          // extra fields do not stop parsing.
          reader.skipValue()
        }
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null reaches the
          // constructor instead of being replaced by the parameter's default.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          currency = nullableNationalCurrencyDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          senderWalletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          receiverWalletId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          senderNewBalance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          receiverNewBalance = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the low nine bits cleared, meaning every key was present. For example,
    // a body with only id and amount leaves mask0 = 0xfffffffa, so the defaults constructor
    // supplies the other seven.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransactionDetailsDto(
          id = id,
          reference = reference,
          amount = amount,
          currency = currency,
          senderWalletId = senderWalletId,
          receiverWalletId = receiverWalletId,
          fee = fee,
          senderNewBalance = senderNewBalance,
          receiverNewBalance = receiverNewBalance
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?: TransactionDetailsDto::class.java.getDeclaredConstructor(
        Long::class.javaObjectType,
        String::class.java,
        Double::class.javaObjectType,
        NationalCurrencyDto::class.java,
        String::class.java,
        String::class.java,
        Double::class.javaObjectType,
        Double::class.javaObjectType,
        Double::class.javaObjectType,
  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The mask goes in as the int argument and null as the marker argument, and each set bit makes
    // the constructor ignore the matching argument and use its default.
    return localConstructor.newInstance(
        id,
        reference,
        amount,
        currency,
        senderWalletId,
        receiverWalletId,
        fee,
        senderNewBalance,
        receiverNewBalance,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionDetailsDto?) {
    // A null DTO is rejected here, so callers must wrap this adapter with nullSafe() to write one.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever order the input had, and whether null fields
    // appear as JSON null depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableNationalCurrencyDtoAdapter.toJson(writer, value_.currency)
    writer.name("senderWalletId")
    nullableStringAdapter.toJson(writer, value_.senderWalletId)
    writer.name("receiverWalletId")
    nullableStringAdapter.toJson(writer, value_.receiverWalletId)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("senderNewBalance")
    nullableDoubleAdapter.toJson(writer, value_.senderNewBalance)
    writer.name("receiverNewBalance")
    nullableDoubleAdapter.toJson(writer, value_.receiverNewBalance)
    writer.endObject()
  }
}
