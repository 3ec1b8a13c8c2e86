/*
 * Converts between JSON objects and LoanRepaymentDto values with Moshi. Per-type delegate adapters
 * handle each field, and fromJson tracks the keys it saw in a bitmask. Missing keys are routed
 * through the reflected default-argument constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for LoanRepaymentDto
 */
class LoanRepaymentDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoanRepaymentDto>() {
  /**
   * Index order must match the fromJson branches; payment_date and debt_remaining are the JSON
   * spellings of date and debtRemaining.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "payment_date",
      "type", "debt_remaining")

  /**
   * The primitive long and double adapters reject JSON null, so id and amount can never be null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  /**
   * type uses a non-null String adapter, unlike date, because the property is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "debtRemaining")

  @Volatile
  private var constructorRef: Constructor<LoanRepaymentDto>? = null

  /**
   * 38 = 21 prefix characters + 16 for the class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoanRepaymentDto").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): LoanRepaymentDto {
    // The 0L and 0.0 presets never reach the object as data: if a key is absent, its mask bit
    // stays set and the constructor default applies.
    var id: Long? = 0L
    var amount: Double? = 0.0
    var date: String? = null
    var type: String? = null
    var debtRemaining: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          debtRemaining = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 means all five low bits were cleared, so every key was present.
    if (mask0 == -32) {
      return LoanRepaymentDto(
        id = id!!,
        amount = amount!!,
        date = date,
        type = type!!,
        debtRemaining = debtRemaining
      )
    } else {
      // Example: a body with only id and amount leaves mask -4, so date, type and debtRemaining
      // get their defaults null, "repayment" and null; the trailing null argument fills the marker
      // parameter.
      val localConstructor: Constructor<LoanRepaymentDto> = this.constructorRef ?:
          LoanRepaymentDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, String::class.java, String::class.java,
          Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          amount,
          date,
          type,
          debtRemaining,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in the spellings that options lists, so the output reads back through
   * fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: LoanRepaymentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("payment_date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("debt_remaining")
    nullableDoubleAdapter.toJson(writer, value_.debtRemaining)
    writer.endObject()
  }
}
