/*
 * Maps VerifyOtpResponse to and from JSON, where only "success" is required and "message", "token"
 * and "error" may be missing or null. fromJson records which optional keys appeared by clearing
 * bits in an int mask. When all three appeared, it calls the primary constructor. Otherwise it
 * passes the mask to Kotlin's synthetic defaults constructor so that missing values get their
 * declared defaults. That constructor is looked up by reflection once and cached in constructorRef
 * for later calls.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyOtpResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyOtpResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "token", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "success")

    /**
     * One adapter serves all three optional string fields; unlike the required adapters, it
     * accepts a JSON null and stores it as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("VerifyOtpResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): VerifyOtpResponse {
        var success: Boolean? = null
        var message: String? = null
        var token: String? = null
        var error: String? = null

        // Every bit starts set, meaning "use the default". Bits 1, 2 and 3 track message, token
        // and error, matching their constructor positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF1 means bits 1 to 3 were all cleared, so every optional value was supplied and
        // no defaults are needed.
        if (mask0 == 0xFFFFFFF1.toInt()) {
            return VerifyOtpResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message,
                token = token,
                error = error
            )
        } else {
            // Example: if only message is present, mask0 is 0xFFFFFFFD, so token and error take
            // their defaults through the synthetic constructor. Its two extra parameters are the
            // int mask and the marker, passed here as null.
            val localConstructor: Constructor<VerifyOtpResponse> = this.constructorRef ?:
                VerifyOtpResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                token,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerifyOtpResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to others. Concurrent first calls
     * may each perform the lookup, but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VerifyOtpResponse>? = null
}
