/*
 * Converts ForgotPinResetDto to and from a JSON object with the keys userId, otp, newPin and
 * confirmPin. fromJson collects values into nullable locals in any key order and skips unknown
 * keys. After the object closes, it requires all four before building the object. toJson writes
 * the keys in a fixed order. One Long adapter and one String adapter, both fetched from Moshi at
 * construction, cover every field.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgotPinResetDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForgotPinResetDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("userId", "otp", "newPin", "confirmPin")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "userId")
    /**
     * Shared by otp, newPin and confirmPin; "otp" is only the field name passed with the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "otp")

    override fun toString(): String = "GeneratedJsonAdapter(ForgotPinResetDto)"

    override fun fromJson(reader: JsonReader): ForgotPinResetDto {
        var userId: Long? = null
        var otp: String? = null
        var newPin: String? = null
        var confirmPin: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys map to fields by their index in options. A null value throws here, and a key
            // that never appears throws missingProperty after the loop.
            when (reader.selectName(options)) {
                0 -> userId = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> otp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("otp", "otp", reader)
                2 -> newPin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newPin", "newPin", reader)
                3 -> confirmPin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("confirmPin", "confirmPin", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Missing keys are checked in parameter order. For example, if userId is present but otp
        // and newPin are absent, the error names otp.
        return ForgotPinResetDto(
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            otp = otp ?: throw Util.missingProperty("otp", "otp", reader),
            newPin = newPin ?: throw Util.missingProperty("newPin", "newPin", reader),
            confirmPin = confirmPin ?: throw Util.missingProperty("confirmPin", "confirmPin", reader),
        )
    }

    /**
     * value_ must be non-null. Callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ForgotPinResetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId"); longAdapter.toJson(writer, value_.userId)
        writer.name("otp"); stringAdapter.toJson(writer, value_.otp)
        writer.name("newPin"); stringAdapter.toJson(writer, value_.newPin)
        writer.name("confirmPin"); stringAdapter.toJson(writer, value_.confirmPin)
        writer.endObject()
    }
}
