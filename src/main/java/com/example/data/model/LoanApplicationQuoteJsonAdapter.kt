/*
 * Converts LoanApplicationQuote to and from a JSON object with twelve fixed keys using Moshi.
 * fromJson matches each key by its index in options and reads the value into a local nullable
 * through one of three shared adapters for Double, String or Int. It builds the quote only after
 * the object closes, so every key must appear with a non-null value. toJson writes the same twelve
 * keys in the same order, so its output is accepted by fromJson.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoanApplicationQuoteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanApplicationQuote>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson. principal is 0 and
     * penaltyExample is 11, so adding or reordering keys means renumbering the when branches to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("principal",
            "interestRate", "totalRepayment", "repaymentFrequency", "installmentCount", "installmentAmount",
            "lastInstallmentAmount", "guaranteeAmount", "currency", "durationMonths", "penaltyIntervalDays",
            "penaltyExample")

    /**
     * One double adapter serves all eight Double properties. The last argument only names a
     * property for error messages, here the first one of that type.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType!!,
        emptySet(), "principal")

    /**
     * Shared by repaymentFrequency and currency.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "repaymentFrequency")

    /**
     * Shared by installmentCount, durationMonths and penaltyIntervalDays.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
        "installmentCount")

    override fun fromJson(reader: JsonReader): LoanApplicationQuote {
        // Each property starts as null so that a key absent from the input can be told apart from
        // a value that was read. If a key appears twice, the later value overwrites the earlier
        // one.
        var principal: Double? = null
        var interestRate: Double? = null
        var totalRepayment: Double? = null
        var repaymentFrequency: String? = null
        var installmentCount: Int? = null
        var installmentAmount: Double? = null
        var lastInstallmentAmount: Double? = null
        var guaranteeAmount: Double? = null
        var currency: String? = null
        var durationMonths: Int? = null
        var penaltyIntervalDays: Int? = null
        var penaltyExample: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching key in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null read for a required property throws unexpectedNull, which
                    // reports the property name and the reader's path. The local is not left
                    // unset.
                    principal = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("principal",
                        "principal", reader)
                }
                1 -> {
                    interestRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interestRate",
                        "interestRate", reader)
                }
                2 -> {
                    totalRepayment = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRepayment",
                        "totalRepayment", reader)
                }
                3 -> {
                    repaymentFrequency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repaymentFrequency",
                        "repaymentFrequency", reader)
                }
                4 -> {
                    installmentCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installmentCount",
                        "installmentCount", reader)
                }
                5 -> {
                    installmentAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installmentAmount",
                        "installmentAmount", reader)
                }
                6 -> {
                    lastInstallmentAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastInstallmentAmount",
                        "lastInstallmentAmount", reader)
                }
                7 -> {
                    guaranteeAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guaranteeAmount",
                        "guaranteeAmount", reader)
                }
                8 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency",
                        reader)
                }
                9 -> {
                    durationMonths = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMonths",
                        "durationMonths", reader)
                }
                10 -> {
                    penaltyIntervalDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penaltyIntervalDays",
                        "penaltyIntervalDays", reader)
                }
                11 -> {
                    penaltyExample = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penaltyExample",
                        "penaltyExample", reader)
                }
            }
        }
        // Required-property checks run only after the whole object, including any skipped unknown
        // keys, has been consumed.
        reader.endObject()
        // Every property is required, and the first one still null throws missingProperty. For
        // example, input lacking only currency fails at currency even though the other eleven
        // values were read.
        return LoanApplicationQuote(
            principal = principal ?: throw Util.missingProperty("principal", "principal", reader),
            interestRate = interestRate ?: throw Util.missingProperty("interestRate", "interestRate", reader),
            totalRepayment = totalRepayment ?: throw Util.missingProperty("totalRepayment", "totalRepayment",
                reader),
            repaymentFrequency = repaymentFrequency ?: throw Util.missingProperty("repaymentFrequency",
                "repaymentFrequency", reader),
            installmentCount = installmentCount ?: throw Util.missingProperty("installmentCount",
                "installmentCount", reader),
            installmentAmount = installmentAmount ?: throw Util.missingProperty("installmentAmount",
                "installmentAmount", reader),
            lastInstallmentAmount = lastInstallmentAmount ?: throw Util.missingProperty("lastInstallmentAmount",
                "lastInstallmentAmount", reader),
            guaranteeAmount = guaranteeAmount ?: throw Util.missingProperty("guaranteeAmount", "guaranteeAmount",
                reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            durationMonths = durationMonths ?: throw Util.missingProperty("durationMonths", "durationMonths",
                reader),
            penaltyIntervalDays = penaltyIntervalDays ?: throw Util.missingProperty("penaltyIntervalDays",
                "penaltyIntervalDays", reader),
            penaltyExample = penaltyExample ?: throw Util.missingProperty("penaltyExample", "penaltyExample",
                reader),
        )
    }

    /**
     * Writes the twelve keys in the same order as options. The quote itself must not be null.
     */
    override fun toJson(writer: JsonWriter, value_: LoanApplicationQuote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("principal")
        doubleAdapter.toJson(writer, value_.principal)
        writer.name("interestRate")
        doubleAdapter.toJson(writer, value_.interestRate)
        writer.name("totalRepayment")
        doubleAdapter.toJson(writer, value_.totalRepayment)
        writer.name("repaymentFrequency")
        stringAdapter.toJson(writer, value_.repaymentFrequency)
        writer.name("installmentCount")
        intAdapter.toJson(writer, value_.installmentCount)
        writer.name("installmentAmount")
        doubleAdapter.toJson(writer, value_.installmentAmount)
        writer.name("lastInstallmentAmount")
        doubleAdapter.toJson(writer, value_.lastInstallmentAmount)
        writer.name("guaranteeAmount")
        doubleAdapter.toJson(writer, value_.guaranteeAmount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("durationMonths")
        intAdapter.toJson(writer, value_.durationMonths)
        writer.name("penaltyIntervalDays")
        intAdapter.toJson(writer, value_.penaltyIntervalDays)
        writer.name("penaltyExample")
        doubleAdapter.toJson(writer, value_.penaltyExample)
        writer.endObject()
    }

    /**
     * 42 is the starting capacity of the StringBuilder and matches the length of the result,
     * GeneratedJsonAdapter(LoanApplicationQuote).
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("LoanApplicationQuote").append(')')
        }
}
