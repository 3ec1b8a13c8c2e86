/*
 * Converts an exchange request between a JSON object and an ExchangeRequest, and all four
 * properties are required. fromJson collects each recognised key into a nullable local and builds
 * the object only after the whole JSON object has been consumed. toJson writes the same four keys
 * back in a fixed order. One double adapter and one string adapter, both taken from the Moshi
 * instance at construction, handle every value.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ExchangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRequest>() {

    /**
     * The index order here is what selectName returns, so the when branches 0 to 3 must stay in
     * step with it: for example "pin", at position 3, lands in branch 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "fromCurrency", "toCurrency", "pin")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fromCurrency")

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeRequest)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExchangeRequest {
        var amount: Double? = null
        var fromCurrency: String? = null
        var toCurrency: String? = null
        var pin: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, because each branch simply reassigns
            // its local.
            when (reader.selectName(options)) {
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here as unexpected. A key that never
                    // appears is a different case, and it is reported below as missing.
                    if (amount == null) throw Util.unexpectedNull("amount", "amount", reader)
                }
                1 -> {
                    fromCurrency = stringAdapter.fromJson(reader)
                    if (fromCurrency == null) throw Util.unexpectedNull("fromCurrency", "fromCurrency", reader)
                }
                2 -> {
                    toCurrency = stringAdapter.fromJson(reader)
                    if (toCurrency == null) throw Util.unexpectedNull("toCurrency", "toCurrency", reader)
                }
                3 -> {
                    pin = stringAdapter.fromJson(reader)
                    if (pin == null) throw Util.unexpectedNull("pin", "pin", reader)
                }
                -1 -> {
                    // selectName returns -1 for a name not in options. The name and its whole
                    // value, including any nested object or array, are skipped, so unknown fields
                    // are ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each property is checked in declaration order, so when several keys are absent the error
        // names the first of amount, fromCurrency, toCurrency and pin.
        return ExchangeRequest(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            fromCurrency = fromCurrency ?: throw Util.missingProperty("fromCurrency", "fromCurrency", reader),
            toCurrency = toCurrency ?: throw Util.missingProperty("toCurrency", "toCurrency", reader),
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExchangeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written, in the same order that options uses for reading.
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("fromCurrency")
        stringAdapter.toJson(writer, value_.fromCurrency)
        writer.name("toCurrency")
        stringAdapter.toJson(writer, value_.toCurrency)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
