/*
 * Converts a LoanRequest to and from a JSON object with seven named members. fromJson reads the
 * members in any order into local nullable holders. It tracks in a bit mask which of the three
 * defaulted members appeared. It then either calls the constructor directly, when all three were
 * present, or goes through a cached reflective constructor that fills in the missing ones from
 * their defaults. toJson writes all seven members in a fixed order, and the only state kept
 * between calls is the cached constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [LoanRequest].
 */
public class LoanRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoanRequest>() {
  /**
   * Position in this list is the index selectName returns, so the order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency", "durationMonths", "repaymentFrequency", "installmentCount", "acceptTerms", "acceptedTerms")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "amount")

  /**
   * Shared by currency and repaymentFrequency; a JSON null read through it is turned into an
   * unexpectedNull failure by the callers.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "durationMonths")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "acceptTerms")

  private val nullableLoanApplicationQuoteAdapter: JsonAdapter<LoanApplicationQuote?> = moshi.adapter(LoanApplicationQuote::class.java, emptySet(), "acceptedTerms")

  @Volatile
  private var constructorRef: Constructor<LoanRequest>? = null

  /**
   * The capacity 33 is the exact length of GeneratedJsonAdapter(LoanRequest): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoanRequest").append(')') }

  override fun fromJson(reader: JsonReader): LoanRequest {
    var amount: Double? = null
    var currency: String? = null
    var durationMonths: Int? = null
    var repaymentFrequency: String? = null
    var installmentCount: Int? = null
    // Starts at false, not null, so the reflective path never passes null into the primitive
    // boolean slot when acceptTerms is absent and its default is used.
    var acceptTerms: Boolean? = false
    var acceptedTerms: LoanApplicationQuote? = null
    // All 32 bits start set, and reading a defaulted member clears its bit: repaymentFrequency is
    // bit 3, acceptTerms bit 5 and acceptedTerms bit 6. A bit still set later tells the
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> {
            amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
        }
        1 -> {
            currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
        }
        2 -> {
            durationMonths = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMonths", "durationMonths", reader)
        }
        3 -> {
          repaymentFrequency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repaymentFrequency", "repaymentFrequency", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            installmentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installmentCount", "installmentCount", reader)
        }
        5 -> {
          acceptTerms = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptTerms", "acceptTerms", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // The only member allowed to be JSON null; an explicit null still counts as present and
          // clears bit 6.
          acceptedTerms = nullableLoanApplicationQuoteAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff97 is -1 with bits 3, 5 and 6 cleared (0x08 + 0x20 + 0x40 = 0x68); the bits of the
    // four other parameters stay set either way. For example, a body without acceptedTerms leaves
    // 0xffffffd7 and takes the reflective branch.
    if (mask0 == 0xffffff97.toInt()) {
      // Every parameter with a default value was set
      return LoanRequest(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        durationMonths = durationMonths ?: throw Util.missingProperty("durationMonths", "durationMonths", reader),
        repaymentFrequency = repaymentFrequency as String,
        installmentCount = installmentCount ?: throw Util.missingProperty("installmentCount", "installmentCount", reader),
        acceptTerms = acceptTerms!!,
        acceptedTerms = acceptedTerms,
      )
    } else {
      // Looks up Kotlin's synthetic defaults constructor. It takes the seven parameters, with
      // primitive types for the Int and Boolean ones, then the int mask and the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LoanRequest> = this.constructorRef ?:
          LoanRequest::class.java.getDeclaredConstructor(Double::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, LoanApplicationQuote::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Required members are still checked before the call. repaymentFrequency can be null here
      // only while its bit is set, and then the constructor substitutes its default. The trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          durationMonths ?: throw Util.missingProperty("durationMonths", "durationMonths", reader),
          repaymentFrequency,
          installmentCount ?: throw Util.missingProperty("installmentCount", "installmentCount", reader),
          acceptTerms,
          acceptedTerms,
          mask0,
          null,
      )
    }
  }

  /**
   * Writes every member, including a null acceptedTerms; whether a null appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LoanRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("durationMonths")
    intAdapter.toJson(writer, value_.durationMonths)
    writer.name("repaymentFrequency")
    stringAdapter.toJson(writer, value_.repaymentFrequency)
    writer.name("installmentCount")
    intAdapter.toJson(writer, value_.installmentCount)
    writer.name("acceptTerms")
    booleanAdapter.toJson(writer, value_.acceptTerms)
    writer.name("acceptedTerms")
    nullableLoanApplicationQuoteAdapter.toJson(writer, value_.acceptedTerms)
    writer.endObject()
  }
}
