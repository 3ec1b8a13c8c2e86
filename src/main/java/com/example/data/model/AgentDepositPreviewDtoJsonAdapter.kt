/*
 * Reads and writes AgentDepositPreviewDto as a JSON object through Moshi, matching the seven keys
 * by their index in a fixed options table. Numbers go through one shared nullable Double adapter
 * and text through a nullable String adapter. While reading, a bit mask records which keys
 * appeared. If all seven appeared, the data class constructor is called directly; otherwise a
 * cached reflective constructor fills in the class defaults for the missing ones.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentDepositPreviewDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentDepositPreviewDto>() {
    /**
     * The key order fixes the indices selectName returns, from 0 for amount to 6 for message, and
     * each index i matches mask bit i cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "fee", "totalDebit",
        "balance", "missingAmount", "currency", "message")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "currency")

    /**
     * Looked up on the first object that lacks a key, then reused. It is volatile so other threads
     * see it, and a race only repeats the lookup.
     */
    @Volatile private var constructorRef: Constructor<AgentDepositPreviewDto>? = null

    /**
     * A capacity of 44 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AgentDepositPreviewDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentDepositPreviewDto {
        var amount: Double? = null
        var fee: Double? = null
        var totalDebit: Double? = null
        var balance: Double? = null
        var missingAmount: Double? = null
        var currency: String? = null
        var message: String? = null
        // All bits set means every field still wants its default, and reading key i clears bit i.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A key present with JSON null stores null here, which overrides the 0.0
                    // default.
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    totalDebit = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    missingAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is -128, so this branch runs only when every key was
        // read and no default is needed.
        if (mask0 == -128) {
            return AgentDepositPreviewDto(
                amount = amount,
                fee = fee,
                totalDebit = totalDebit,
                balance = balance,
                missingAmount = missingAmount,
                currency = currency,
                message = message,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the Kotlin defaults constructor: the seven values, then the mask, then a
                // marker, where a set bit makes it use that parameter's declared default. For
                // example, if only amount and fee were read, the mask is -4, so totalDebit through
                // message take their defaults.
                localConstructor = AgentDepositPreviewDto::class.java.getDeclaredConstructor(Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(amount, fee, totalDebit,
                balance, missingAmount, currency, message, mask0, null)
        }
    }

    /**
     * Every key is written in declaration order; whether null values actually appear depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AgentDepositPreviewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)

        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)

        writer.name("totalDebit")
        nullableDoubleAdapter.toJson(writer, value_.totalDebit)

        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)

        writer.name("missingAmount")
        nullableDoubleAdapter.toJson(writer, value_.missingAmount)

        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.endObject()
    }
}
