/*
 * Converts TvSubscriptionResponse to and from JSON by matching key indexes instead of reflecting
 * over properties. fromJson reads keys in any order, stores each value in a local and clears that
 * key's bit in a presence mask. When every key was seen it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor, found once by reflection and cached, so
 * missing keys take their declared defaults. toJson writes all sixteen keys in a fixed order. The
 * key list, the when branches and the mask bits must stay aligned index by index.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "LocalVariableName")
class TvSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TvSubscriptionResponse>() {
  /**
   * A key's position in this list is the index selectName returns, so index n maps to branch n in
   * fromJson and to mask bit 1 shl n. Adding or reordering a key means updating all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "reference",
      "transactionId", "status", "provider", "packageId", "packageName", "amount", "currency",
      "rate", "debitedAmount", "debitedCurrency", "smartcardNumber", "date", "error")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  /**
   * One nullable String adapter serves all eleven string fields; the trailing name argument only
   * labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * javaObjectType asks for boxed java.lang.Long, so a JSON null can come back as Kotlin null; the
   * Double adapter below does the same.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "packageId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  /**
   * Caches the reflective defaults constructor. Concurrent first calls may each look it up, and
   * the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<TvSubscriptionResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TvSubscriptionResponse").append(')') }

  override fun fromJson(reader: JsonReader): TvSubscriptionResponse {
    // This start value never reaches the result: if the key is missing, bit 0 stays set and the
    // constructor default of true applies instead.
    var success: Boolean? = false
    var message: String? = null
    var reference: String? = null
    var transactionId: String? = null
    var status: String? = null
    var provider: String? = null
    var packageId: Long? = null
    var packageName: String? = null
    var amount: Double? = null
    var currency: String? = null
    var rate: Double? = null
    var debitedAmount: Double? = null
    var debitedCurrency: String? = null
    var smartcardNumber: String? = null
    var date: String? = null
    var error: String? = null
    // All 32 bits start set, and each key that is seen clears its own bit, so a set bit among the
    // low 16 means use the default for that parameter. Example: JSON with only success and amount
    // gives -1 with bits 0x1 and 0x100 cleared, which is 0xFFFFFEFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; its bit is already clear, so the mask does
      // not change.
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          // An explicit JSON null for success fails here, even though a missing key falls back to
          // true.
          if (success == null) {
            throw Util.unexpectedNull("success", "success", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          packageId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          amount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          rate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          debitedAmount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          debitedCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          smartcardNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          error = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, nested objects included, keeps the reader positioned at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xFFFF0000 only when all sixteen low bits were cleared, meaning every key
    // appeared. success!! cannot fail here, because bit 0 clears only after a non-null read.
    if (mask0 == 0xffff0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TvSubscriptionResponse(
          success = success!!,
          message = message,
          reference = reference,
          transactionId = transactionId,
          status = status,
          provider = provider,
          packageId = packageId,
          packageName = packageName,
          amount = amount,
          currency = currency,
          rate = rate,
          debitedAmount = debitedAmount,
          debitedCurrency = debitedCurrency,
          smartcardNumber = smartcardNumber,
          date = date,
          error = error
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TvSubscriptionResponse> = this.constructorRef ?:
          TvSubscriptionResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The arguments follow the parameter types above: the sixteen values, then the mask naming
      // which of them to replace with defaults, then null for the marker parameter. Locals for
      // missing keys are still passed but are replaced by their defaults.
      return localConstructor.newInstance(
          success,
          message,
          reference,
          transactionId,
          status,
          provider,
          packageId,
          packageName,
          amount,
          currency,
          rate,
          debitedAmount,
          debitedCurrency,
          smartcardNumber,
          date,
          error,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TvSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key on each call, in the same order as options, and hands null values to the
    // nullable adapters rather than skipping the key here.
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, value_.transactionId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("packageId")
    nullableLongAdapter.toJson(writer, value_.packageId)
    writer.name("packageName")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("rate")
    nullableDoubleAdapter.toJson(writer, value_.rate)
    writer.name("debitedAmount")
    nullableDoubleAdapter.toJson(writer, value_.debitedAmount)
    writer.name("debitedCurrency")
    nullableStringAdapter.toJson(writer, value_.debitedCurrency)
    writer.name("smartcardNumber")
    nullableStringAdapter.toJson(writer, value_.smartcardNumber)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
