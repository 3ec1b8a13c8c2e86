/*
 * Converts LoanInfo to and from JSON objects keyed id, currency and remainingBalance. fromJson
 * walks the object's keys, reads each known value with a shared string or double adapter, and
 * records in a bitmask which keys it saw. When all keys were present it uses the ordinary
 * constructor. Otherwise it uses Kotlin's default-argument constructor, which it finds by
 * reflection and caches. toJson writes all three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoanInfo>() {
  /**
   * The position of each name in this list fixes the index that selectName returns: 0 for id, 1
   * for currency and 2 for remainingBalance.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "currency",
      "remainingBalance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "remainingBalance")

  /**
   * Filled on the first parse that lacks a key and reused after that; volatile so that a reference
   * stored by one thread is seen by other threads.
   */
  @Volatile
  private var constructorRef: Constructor<LoanInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("LoanInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): LoanInfo {
    var id: String? = null
    var currency: String? = null
    var remainingBalance: Double? = 0.0
    // Every bit starts set, and each key read clears its own bit (id bit 0, currency bit 1,
    // remainingBalance bit 2). A bit still set at the end tells the default-argument constructor
    // to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here with an error naming the property and the key,
          // because the property types are non-null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          remainingBalance = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("remainingBalance", "remainingBalance", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffff8.toInt()) {
      // Every parameter with a default was present
      LoanInfo(
          id = id!!,
          currency = currency!!,
          remainingBalance = remainingBalance!!
      )
    } else {
      // Reflective invocation
      val localConstructor: Constructor<LoanInfo> = this.constructorRef ?:
          LoanInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"id":"a"} leaves mask0 at 0xfffffffe, so bits 1 and 2 stay set and the result
      // gets currency USD and remainingBalance 0.0, whatever the local variables hold.
      localConstructor.newInstance(
          id,
          currency,
          remainingBalance,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoanInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("remainingBalance")
    doubleAdapter.toJson(writer, value_.remainingBalance)
    writer.endObject()
  }
}
