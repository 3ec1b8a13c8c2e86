/*
 * Converts VerifyPinRequest to and from a JSON object with required keys "userId" and "pin".
 * Reading skips unknown names along with their values and routes matched names by options index to
 * the Long or String adapter. It checks presence only after endObject, so keys may arrive in any
 * order. Writing always emits userId, then pin.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyPinRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyPinRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "pin")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "pin")

    /**
     * Capacity 38 equals the length of "GeneratedJsonAdapter(VerifyPinRequest)".
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("VerifyPinRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyPinRequest {
        var userId: Long? = null
        var pin: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws unexpectedNull immediately, while a repeated key simply
                    // overwrites the earlier value.
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"userId":5} reaches here with pin still null, so missingProperty is thrown
        // for pin.
        return VerifyPinRequest(
            userId =
                userId ?: throw Util.missingProperty("userId", "userId", reader),
            pin = pin ?: throw Util.missingProperty("pin", "pin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyPinRequest?) {
        // Null input is refused outright rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
