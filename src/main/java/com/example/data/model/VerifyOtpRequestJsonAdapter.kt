/*
 * Reads and writes VerifyOtpRequest as a JSON object with required keys "userId" and "otp". While
 * reading, each name is resolved to its position in the options list, so index 0 feeds the Long
 * adapter and index 1 the String adapter. Both values are held as nullable locals until the object
 * ends. Writing emits both keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyOtpRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyOtpRequest>() {
    /**
     * The order here sets the indices matched in fromJson, so reordering means changing the when
     * branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "otp")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "otp")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("VerifyOtpRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyOtpRequest {
        var userId: Long? = null
        var otp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected here, which is distinct from the key being
                    // absent; an absent key is caught only after endObject.
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    otp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otp", "otp", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"otp":"123"} ends with userId still null, so construction throws
        // missingProperty for userId.
        return VerifyOtpRequest(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            otp = otp ?: throw Util.missingProperty("otp", "otp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerifyOtpRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.name("otp")
        stringAdapter.toJson(writer, value_.otp)
        writer.endObject()
    }
}
