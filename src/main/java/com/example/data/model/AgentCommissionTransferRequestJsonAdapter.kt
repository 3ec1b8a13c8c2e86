/*
 * Converts AgentCommissionTransferRequest to and from a JSON object with the keys currency, amount
 * and pin. fromJson accepts the keys in any order and skips unknown ones. For a repeated key it
 * keeps the last value. It builds the request only if all three keys were found. toJson always
 * writes the three keys in a fixed order, and both directions share the String and primitive
 * Double adapters taken from Moshi at construction.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgentCommissionTransferRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AgentCommissionTransferRequest>() {

    /**
     * The index in this list is what selectName returns, so it must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency", "amount", "pin")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AgentCommissionTransferRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentCommissionTransferRequest {
        var currency: String? = null
        var amount: Double? = null
        var pin: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears fails after the loop with missingProperty.
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                }
                1 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                2 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
                }
                -1 -> {
                    // Unknown keys and their values, including nested ones, are consumed so that
                    // the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: AgentCommissionTransferRequest
        // The checks run in property order, so when several keys are absent the error names
        // currency first; for example, an object holding only pin reports currency.
        if (currency != null) {
            if (amount != null) {
                if (pin != null) {
                    result = AgentCommissionTransferRequest(
                        currency = currency,
                        amount = amount,
                        pin = pin
                    )
                } else {
                    throw Util.missingProperty("pin", "pin", reader)
                }
            } else {
                throw Util.missingProperty("amount", "amount", reader)
            }
        } else {
            throw Util.missingProperty("currency", "currency", reader)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: AgentCommissionTransferRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)

        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)

        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)

        writer.endObject()
    }
}
