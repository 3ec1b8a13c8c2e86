/*
 * Converts LoanOfferDto to and from JSON objects, handing each property's value to a Moshi adapter
 * obtained once at construction. Reading walks the object's keys, matches each against a fixed
 * name table, keeps the parsed value in a local and clears one mask bit per key seen. If all eight
 * keys appeared, the constructor is called directly; otherwise a cached reflective constructor
 * receives the mask so declared defaults fill the gaps. Writing always emits all eight keys in one
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoanOfferDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoanOfferDto>() {
  /**
   * Order here must match the branches in fromJson: selectName returns the matched key's position,
   * or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "eligible",
      "reason",
      "interestRate",
      "guaranteeRate",
      "balance",
      "currency",
      "durations",
      "interestRates",
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "eligible")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  /**
   * The boxed Double type lets this adapter return null, so both optional rate properties share
   * it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "interestRate")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "durations")

  private val mapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(), "interestRates")

  @Volatile
  private var constructorRef: Constructor<LoanOfferDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"LoanOfferDto"})"

  override fun fromJson(reader: JsonReader): LoanOfferDto {
    // eligible and balance start non-null because they feed primitive constructor slots; if their
    // keys are missing, their mask bits stay set and the declared defaults replace these values.
    var eligible: Boolean? = false
    var reason: String? = null
    var interestRate: Double? = null
    var guaranteeRate: Double? = null
    var balance: Double? = 0.0
    var currency: String? = null
    var durations: List<Int>? = null
    var interestRates: Map<String, Double>? = null
    // All 32 bits start set; bits 0 to 7 stand for the properties in table order and are cleared
    // as keys are read. A repeated key is parsed again, the later value wins and its bit stays
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-nullable property throws here instead of falling back
          // to the default.
          eligible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eligible",
              "eligible", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          interestRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          guaranteeRate = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "currency", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          durations = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durations",
              "durations", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          interestRates = mapOfStringDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interestRates", "interestRates", reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Names outside the table are dropped together with their value, whatever its shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight properties present: call the primary constructor directly
    return if (mask0 == 0xffffff00.toInt()) {
      LoanOfferDto(
        eligible = eligible!!,
        reason = reason,
        interestRate = interestRate,
        guaranteeRate = guaranteeRate,
        balance = balance!!,
        currency = currency!!,
        durations = durations!!,
        interestRates = interestRates!!
      )
    } else {
      // Example: an object holding only eligible and balance leaves mask0 at 0xFFFFFFEE, failing
      // the all-present test, so this constructor takes the mask plus a trailing marker and
      // applies defaults for the other six properties.
      val localConstructor: Constructor<LoanOfferDto> = this.constructorRef ?:
          LoanOfferDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaPrimitiveType, String::class.java, List::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          eligible,
          reason,
          interestRate,
          guaranteeRate,
          balance,
          currency,
          durations,
          interestRates,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LoanOfferDto?) {
    // A null value is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in name-table order, and null reason or rates are passed to their adapters like
    // any other value.
    writer.beginObject()
    writer.name("eligible")
    booleanAdapter.toJson(writer, value_.eligible)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("interestRate")
    nullableDoubleAdapter.toJson(writer, value_.interestRate)
    writer.name("guaranteeRate")
    nullableDoubleAdapter.toJson(writer, value_.guaranteeRate)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("durations")
    listOfIntAdapter.toJson(writer, value_.durations)
    writer.name("interestRates")
    mapOfStringDoubleAdapter.toJson(writer, value_.interestRates)
    writer.endObject()
  }
}
