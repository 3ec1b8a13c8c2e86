/*
 * Converts a JSON object with string keys "phone" and "channel" to a ForgotPinRequestDto and back.
 * fromJson reads the keys in any order into nullable locals and skips unknown keys, then builds
 * the object once the JSON object closes. toJson writes both keys in a fixed order. Both
 * directions share one String adapter taken from Moshi.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ForgotPinRequestDto].
 */
class ForgotPinRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForgotPinRequestDto>() {

    /**
     * selectName returns an index into this list, so the order here must match the 0 and 1
     * branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("phone", "channel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    override fun toString(): String = "GeneratedJsonAdapter(ForgotPinRequestDto)"

    override fun fromJson(reader: JsonReader): ForgotPinRequestDto {
        var phone: String? = null
        var channel: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. A JSON null for either key throws at
            // once, but an absent key is only caught after the loop.
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("phone", "phone", reader)
                1 -> channel = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)
                -1 -> {
                    // selectName does not consume a name it cannot match, so the name must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ForgotPinRequestDto(
            phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPinRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.endObject()
    }
}
