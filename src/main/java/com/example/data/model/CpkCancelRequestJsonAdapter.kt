/*
 * Converts CpkCancelRequest to and from a JSON object with two string keys, signature and userPin.
 * When reading, both keys must be present and non-null. One shared String adapter handles both
 * fields. fromJson collects the values into locals while it scans and builds the object only after
 * the closing brace.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CpkCancelRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CpkCancelRequest>() {
    public override fun toString(): String = "GeneratedJsonAdapter(CpkCancelRequest)"

    private val options: JsonReader.Options = JsonReader.Options.of("signature", "userPin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "signature")

    public override fun fromJson(reader: JsonReader): CpkCancelRequest {
        var signature: String? = null
        var userPin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index within options (0 for signature, 1 for userPin)
            // or -1 for any other key; if a key repeats, the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature", "signature", reader)
                1 -> userPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userPin", "userPin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence checks run only after the whole object is read, so a missing key is
        // reported even when unknown keys follow; for example, {"signature":"a"} fails here on
        // userPin.
        return CpkCancelRequest(
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
            userPin = userPin ?: throw Util.missingProperty("userPin", "userPin", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: CpkCancelRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in the fixed order signature then userPin.
        writer.beginObject()
        writer.name("signature")
        stringAdapter.toJson(writer, value.signature)
        writer.name("userPin")
        stringAdapter.toJson(writer, value.userPin)
        writer.endObject()
    }
}
