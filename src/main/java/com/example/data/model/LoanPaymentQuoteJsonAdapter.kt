/*
 * Converts LoanPaymentQuote to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals and throws as soon as a required field is JSON null. After the object closes, it
 * throws for any required field that never appeared. A bit mask tracks only the two fields with
 * defaults, installmentId and quoteToken: when both were present the primary constructor is
 * called, and otherwise a cached reflective defaults constructor fills in the absent ones. toJson
 * writes all eight keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanPaymentQuoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoanPaymentQuote>() {
    /**
     * The position in this list is what selectName returns; installmentId (1) and quoteToken (7)
     * also name the mask bits that are cleared on read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loanId", "installmentId",
            "amount", "currency", "fee", "totalDebit", "remaining", "quoteToken")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "loanId")

    /**
     * Uses the boxed Long type so that a JSON null is accepted, unlike longAdapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "installmentId")

    /**
     * Shared by amount, fee, totalDebit and remaining.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currency")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "quoteToken")

    /**
     * Filled on the first use of the defaults path; volatile so the stored constructor is visible
     * to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoanPaymentQuote>? = null

    /**
     * Capacity 38 is the exact label length: 21 + 16 + 1 characters.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LoanPaymentQuote").append(')')
    }

    override fun fromJson(reader: JsonReader): LoanPaymentQuote {
        // Null means the key has not been seen yet; required fields are checked for this after the
        // loop.
        var loanId: Long? = null
        var installmentId: Long? = null
        var amount: Double? = null
        var currency: String? = null
        var fee: Double? = null
        var totalDebit: Double? = null
        var remaining: Double? = null
        var quoteToken: String? = null

        // Only bits 1 and 7 are ever cleared, because required fields have no defaults to choose
        // between.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // loanId
                    loanId = longAdapter.fromJson(reader)
                    // A loanId that is present but null is rejected here at once; an absent one is
                    // caught later by missingProperty.
                    if (loanId == null) {
                        throw Util.unexpectedNull("loanId", "loanId", reader)
                    }
                }
                1 -> {
                    // installmentId
                    installmentId = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // overrides the default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // amount
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                3 -> {
                    // currency
                    currency = stringAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }
                }
                4 -> {
                    // fee
                    fee = doubleAdapter.fromJson(reader)
                    if (fee == null) {
                        throw Util.unexpectedNull("fee", "fee", reader)
                    }
                }
                5 -> {
                    // totalDebit
                    totalDebit = doubleAdapter.fromJson(reader)
                    if (totalDebit == null) {
                        throw Util.unexpectedNull("totalDebit", "totalDebit", reader)
                    }
                }
                6 -> {
                    // remaining
                    remaining = doubleAdapter.fromJson(reader)
                    if (remaining == null) {
                        throw Util.unexpectedNull("remaining", "remaining", reader)
                    }
                }
                7 -> {
                    // quoteToken
                    quoteToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not listed in options are dropped, and skipValue consumes the whole
                    // value even when it is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff7d is all ones with bits 1 (0x02) and 7 (0x80) cleared, meaning both
        // installmentId and quoteToken appeared, even if as null. If quoteToken is absent the mask
        // stays at 0xfffffffd and the else branch runs.
        if (mask0 == 0xffffff7d.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoanPaymentQuote(
                loanId = loanId ?: throw Util.missingProperty("loanId", "loanId", reader),
                installmentId = installmentId,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
                totalDebit = totalDebit ?: throw Util.missingProperty("totalDebit", "totalDebit",
                        reader),
                remaining = remaining ?: throw Util.missingProperty("remaining", "remaining",
                        reader),
                quoteToken = quoteToken
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoanPaymentQuote> = this.constructorRef ?:
                    LoanPaymentQuote::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, Double::class.javaPrimitiveType, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are evaluated left to right, so the first absent required field in
            // declaration order is the one reported. The mask and a null marker close the list, as
            // the defaults constructor's signature requires.
            val `localInstance`: LoanPaymentQuote = localConstructor.newInstance(loanId ?:
                    throw Util.missingProperty("loanId", "loanId", reader), installmentId, amount ?:
                    throw Util.missingProperty("amount", "amount", reader), currency ?:
                    throw Util.missingProperty("currency", "currency", reader), fee ?:
                    throw Util.missingProperty("fee", "fee", reader), totalDebit ?:
                    throw Util.missingProperty("totalDebit", "totalDebit", reader), remaining ?:
                    throw Util.missingProperty("remaining", "remaining", reader), quoteToken,
                    mask0, null)
            return `localInstance`
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoanPaymentQuote?) {
        // A null quote is rejected rather than written; wrapping the adapter with nullSafe is
        // needed for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("loanId")
        longAdapter.toJson(writer, value_.loanId)
        writer.name("installmentId")
        // A null installmentId or quoteToken is still named; whether it is emitted depends on the
        // writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.installmentId)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("fee")
        doubleAdapter.toJson(writer, value_.fee)
        writer.name("totalDebit")
        doubleAdapter.toJson(writer, value_.totalDebit)
        writer.name("remaining")
        doubleAdapter.toJson(writer, value_.remaining)
        writer.name("quoteToken")
        nullableStringAdapter.toJson(writer, value_.quoteToken)
        writer.endObject()
    }
}
