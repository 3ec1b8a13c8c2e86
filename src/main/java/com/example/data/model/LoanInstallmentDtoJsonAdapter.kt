/*
 * Converts LoanInstallmentDto to and from JSON with snake_case keys. fromJson reads the eight
 * known keys through shared long, int, double and nullable-string adapters, skips unknown keys,
 * and clears one mask bit for each key it sees. When all eight keys are present it calls the
 * ordinary constructor. Otherwise it calls Kotlin's default-argument constructor, looked up once
 * by reflection and cached, so that absent keys take the class defaults. toJson always writes the
 * eight keys in the same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanInstallmentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoanInstallmentDto>() {
  /**
   * The position of each name in this list is the index that selectName returns, and index n maps
   * to mask bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "installment_number",
      "amount", "status", "due_date", "penalty", "paid_amount", "remaining_amount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "number")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * Filled on the first parse that lacks a key and reused after that; volatile makes the stored
   * reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<LoanInstallmentDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoanInstallmentDto").append(')')
  }

  override fun fromJson(reader: JsonReader): LoanInstallmentDto {
    var id: Long? = 0L
    // An absent installment_number does not end up as this 0: its mask bit stays set, so the
    // default-argument constructor ignores the value and uses 1.
    var number: Int? = 0
    var amount: Double? = 0.0
    var status: String? = null
    var dueDate: String? = null
    var penalty: Double? = 0.0
    var paidAmount: Double? = 0.0
    var remainingAmount: Double? = 0.0
    // All 32 bits start set and the eight low bits track keys 0 to 7, so having every key clears
    // those eight bits and gives 0xffffff00.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their whole value, so nested objects under those
      // keys do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Numeric keys reject an explicit null with an error that names both the property and
          // the JSON key.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
              "installment_number", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null is kept and still clears the bit, so "status": null yields null rather
          // than PENDING.
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dueDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          penalty = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penalty", "penalty",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          paidAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidAmount",
              "paid_amount", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          remainingAmount = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("remainingAmount", "remaining_amount", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xffffff00.toInt()) {
      // Every parameter with a default was present
      LoanInstallmentDto(
          id = id!!,
          number = number!!,
          amount = amount!!,
          status = status,
          dueDate = dueDate,
          penalty = penalty!!,
          paidAmount = paidAmount!!,
          remainingAmount = remainingAmount!!
      )
    } else {
      // Reflective invocation
      val localConstructor: Constructor<LoanInstallmentDto> = this.constructorRef ?:
          LoanInstallmentDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"id":7,"amount":50.0} leaves mask0 at 0xfffffffa, so every parameter except id
      // and amount uses its default, which gives number 1 and status PENDING.
      localConstructor.newInstance(
          id,
          number,
          amount,
          status,
          dueDate,
          penalty,
          paidAmount,
          remainingAmount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoanInstallmentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("installment_number")
    intAdapter.toJson(writer, value_.number)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("status")
    // A null status or dueDate is passed to the writer as null, so whether its key appears depends
    // on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("due_date")
    nullableStringAdapter.toJson(writer, value_.dueDate)
    writer.name("penalty")
    doubleAdapter.toJson(writer, value_.penalty)
    writer.name("paid_amount")
    doubleAdapter.toJson(writer, value_.paidAmount)
    writer.name("remaining_amount")
    doubleAdapter.toJson(writer, value_.remainingAmount)
    writer.endObject()
  }
}
