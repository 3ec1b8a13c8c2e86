/*
 * Moshi adapter for TransactionsResponse with seven JSON keys. fromJson reads each known key
 * through a property-specific adapter. It rejects an explicit null for success or transactions,
 * and records in a bitmask which of the six properties with defaults were present. If all six
 * appeared it uses the direct constructor; otherwise it uses the reflective defaults constructor,
 * cached in constructorRef. A missing success fails on both paths. toJson writes every property in
 * a fixed key order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransactionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionsResponse>() {
  /**
   * Each option's index selects a when branch below, and for indices 1 to 6 it also matches the
   * mask bit that the branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "userId", "count",
      "limit", "offset", "transactions", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "userId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val listOfTransactionItemDtoAdapter: JsonAdapter<List<TransactionItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransactionItemDto::class.java),
      emptySet(), "transactions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  @Volatile
  private var constructorRef: Constructor<TransactionsResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TransactionsResponse").append(')') }

  override fun fromJson(reader: JsonReader): TransactionsResponse? {
    // The locals are nullable so that an absent key can be told apart from a value that was read.
    var success: Boolean? = null
    var userId: Long? = null
    var count: Int? = null
    var limit: Int? = null
    var offset: Int? = null
    var transactions: List<TransactionItemDto>? = null
    var error: String? = null
    // Bit 0 is never cleared because success has no default. Bits 1 to 6 follow the option
    // indices. For example, JSON with only success and transactions clears bit 5 alone, giving
    // 0xffffffdf. The constructor then supplies userId null, count 0, limit 50, offset 0 and error
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          // An explicit JSON null for success fails at once, while a missing key is caught only
          // after the object ends.
          if (success == null) {
              throw Util.unexpectedNull("success", "success", reader)
          }
        }
        1 -> {
          userId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          transactions = listOfTransactionItemDtoAdapter.fromJson(reader)
          // Null is rejected here, but an absent transactions key falls back to the emptyList
          // default through the mask.
          if (transactions == null) {
              throw Util.unexpectedNull("transactions", "transactions", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This target has bits 1 to 6 cleared while bit 0 and the high bits stay set, so it is reached
    // only when every defaulted key was present.
    if (mask0 == 0xffffff81.toInt()) {
      return TransactionsResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        userId = userId,
        count = count,
        limit = limit,
        offset = offset,
        transactions = transactions as List<TransactionItemDto>,
        error = error
      )
    } else {
      val localConstructor: Constructor<TransactionsResponse>? = constructorRef
      return if (localConstructor == null) {
        // The parameters are the seven properties in declaration order, then the mask and the
        // marker type, matching the newInstance arguments below.
        val constructorLocal = TransactionsResponse::class.java.getDeclaredConstructor(
          Boolean::class.java,
          Long::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          List::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = constructorLocal
        constructorLocal
      } else {
        localConstructor
      }.newInstance(
        success ?: throw Util.missingProperty("success", "success", reader),
        userId,
        count,
        limit,
        offset,
        transactions,
        error,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected here; the nullSafe wrapper named in the message is what handles a
   * nullable top-level value.
   */
  override fun toJson(writer: JsonWriter, value_: TransactionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("userId")
    nullableLongAdapter.toJson(writer, value_.userId)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("transactions")
    // The transactions list is serialized through the List adapter built for TransactionItemDto.
    listOfTransactionItemDtoAdapter.toJson(writer, value_.transactions)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
