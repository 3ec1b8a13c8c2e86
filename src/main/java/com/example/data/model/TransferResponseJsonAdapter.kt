/*
 * Converts TransferResponse to and from JSON with Moshi. Reading walks the object once, matches
 * each key by its index in options, and decodes it with the adapter for its type, skipping unknown
 * keys. A bitmask records which optional keys arrived and decides whether the plain constructor or
 * Kotlin's defaults constructor builds the result. That constructor is found by reflection once
 * and cached in constructorRef. Writing emits all ten keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransferResponse>() {

  /**
   * The index of each name here is what selectName returns, so this order must stay aligned with
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "success",
      "status",
      "message",
      "amount",
      "currency",
      "fee",
      "totalDebit",
      "transaction",
      "data",
      "error"
  )

  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
      "success")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "status")

  /**
   * The boxed Double type lets the adapter return null for a JSON null, and this one instance
   * serves amount, fee and totalDebit.
   */
  private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableTransactionDetailsDtoAdapter =
      moshi.adapter<TransactionDetailsDto?>(TransactionDetailsDto::class.java, emptySet(),
          "transaction")

  private val nullableBtcTransferDataDtoAdapter =
      moshi.adapter<BtcTransferDataDto?>(BtcTransferDataDto::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<TransferResponse>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("TransferResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TransferResponse? {
    var success: Boolean? = null
    var status: String? = null
    var message: String? = null
    var amount: Double? = null
    var currency: String? = null
    var fee: Double? = null
    var totalDebit: Double? = null
    var transaction: TransactionDetailsDto? = null
    var data: BtcTransferDataDto? = null
    var error: String? = null
    // A set bit means the matching constructor parameter falls back to its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // success has no default, so it never touches mask0, and a JSON null for it is an error.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        1 -> {
          status = nullableStringAdapter.fromJson(reader)
          // Clearing bit n marks parameter n as supplied: 0xfffffffd is -1 with bit 1 off, so
          // reading status turns mask0 from -1 into 0xfffffffd, and later branches clear bits 2
          // through 9 the same way.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          fee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          totalDebit = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          transaction = nullableTransactionDetailsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          data = nullableBtcTransferDataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // selectName returns -1 for keys not in options, and both the name and its whole value
          // are consumed so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional properties were present, so the primary constructor can be used directly
    if (mask0 == 0xfffffc01.toInt()) {
      // 0xfffffc01 has bits 1 to 9 clear and bit 0 set, which mask0 reaches only when all nine
      // optional keys appeared; a repeated key clears the same bit again, and its last value wins.
      return TransferResponse(
          success = success ?: throw Util.missingProperty("success", "success", reader),
          status = status,
          message = message,
          amount = amount,
          currency = currency,
          fee = fee,
          totalDebit = totalDebit,
          transaction = transaction,
          data = data,
          error = error,
      )
    }
    // Otherwise use the synthetic defaults constructor, which applies defaults for the masked parameters
    var constructor = constructorRef
    if (constructor == null) {
      // The parameter types are the ten properties, then the Int mask and the marker type, and
      // they must mirror the class's constructor or getDeclaredConstructor throws.
      constructor = TransferResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType,
          TransactionDetailsDto::class.java, BtcTransferDataDto::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = constructor
    }
    // success is checked before construction, so a missing key throws here; bits still set in
    // mask0 make the constructor use defaults, and the trailing null fills the marker slot.
    return constructor.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        status,
        message,
        amount,
        currency,
        fee,
        totalDebit,
        transaction,
        data,
        error,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransferResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written with the same adapters used for reading, so the output keys match
    // what fromJson accepts.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("fee")
    nullableDoubleAdapter.toJson(writer, value_.fee)
    writer.name("totalDebit")
    nullableDoubleAdapter.toJson(writer, value_.totalDebit)
    writer.name("transaction")
    nullableTransactionDetailsDtoAdapter.toJson(writer, value_.transaction)
    writer.name("data")
    nullableBtcTransferDataDtoAdapter.toJson(writer, value_.data)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
