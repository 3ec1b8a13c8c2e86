/*
 * Converts a payment request between JSON and ScanPaymentRequest one field at a time, with no
 * reflection. Reading walks the object once and matches each key against the options table. Both
 * string fields go through one shared adapter. Both fields are required: a JSON null fails as soon
 * as its value is read, and an absent key fails after the object closes. Writing always emits both
 * keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScanPaymentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ScanPaymentRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quoteToken", "pin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "quoteToken")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScanPaymentRequest" + ')'

    override fun fromJson(reader: JsonReader): ScanPaymentRequest {
        var quoteToken: String? = null
        var pin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the key within options, so the cases 0 and 1 must
            // stay aligned with the order given to Options.of.
            when (reader.selectName(options)) {
                0 -> {
                    quoteToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quoteToken", "quoteToken", reader)
                }
                1 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
                }
                -1 -> {
                    // Unknown keys are skipped along with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ScanPaymentRequest(
            quoteToken = quoteToken ?: throw Util.missingProperty("quoteToken", "quoteToken", reader),
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScanPaymentRequest?) {
        if (value_ == null) {
            // A top-level null is refused here; wrapping the adapter with nullSafe() is what
            // allows it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quoteToken")
        stringAdapter.toJson(writer, value_.quoteToken)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
