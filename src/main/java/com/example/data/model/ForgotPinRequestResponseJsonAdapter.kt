/*
 * Reads and writes ForgotPinRequestResponse as JSON and keeps its constructor defaults for keys
 * the JSON leaves out. fromJson records each key it sees by clearing a bit in mask0. If all six
 * keys arrived, it calls the constructor directly. Otherwise it calls Kotlin's default-argument
 * constructor by reflection and passes the mask, so that absent fields take their defaults. toJson
 * always writes all six keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ForgotPinRequestResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForgotPinRequestResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "success", "message", "channel", "destination", "userId", "error"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")

    @Volatile private var constructorRef: Constructor<ForgotPinRequestResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ForgotPinRequestResponse)"

    override fun fromJson(reader: JsonReader): ForgotPinRequestResponse {
        // This starts at false so there is a value to pass even when the key is absent. The mask,
        // not this value, decides whether the default applies.
        var success: Boolean? = false
        var message: String? = null
        var channel: String? = null
        var destination: String? = null
        var userId: Long? = null
        var error: String? = null
        // All bits start set, and a set bit n means the key at options index n was not seen.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // Unlike the nullable fields, where a JSON null is stored and still counts as
                    // present, a null for success throws.
                    if (success == null) throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> { message = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000002.inv() }
                2 -> { channel = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000004.inv() }
                3 -> { destination = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000008.inv() }
                4 -> { userId = nullableLongAdapter.fromJson(reader); mask0 = mask0 and 0x00000010.inv() }
                5 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00000020.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // When all six keys were seen, the low six bits are cleared: -1 becomes 0xFFFFFFC0. If
        // only success and message were seen, the mask is 0xFFFFFFFC, this check fails, and the
        // four missing fields take their defaults.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return ForgotPinRequestResponse(success!!, message, channel, destination, userId, error)
        }
        val localConstructor = constructorRef
            ?: ForgotPinRequestResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which only makes this constructor's
        // signature distinct.
        return localConstructor.newInstance(
            success, message, channel, destination, userId, error, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPinRequestResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success"); booleanAdapter.toJson(writer, value_.success)
        writer.name("message"); nullableStringAdapter.toJson(writer, value_.message)
        writer.name("channel"); nullableStringAdapter.toJson(writer, value_.channel)
        writer.name("destination"); nullableStringAdapter.toJson(writer, value_.destination)
        writer.name("userId"); nullableLongAdapter.toJson(writer, value_.userId)
        writer.name("error"); nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
