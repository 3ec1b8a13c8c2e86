/*
 * Converts WithdrawalConfirmResponse to and from a JSON object with the keys success, reference,
 * status, message and error. fromJson decodes success with the Boolean adapter and the other four
 * with the nullable String adapter, and it records in a bit mask which optional keys appeared.
 * When all four appear, the primary constructor is used. Otherwise a cached reflective constructor
 * lets absent fields take their null defaults. toJson writes every key in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WithdrawalConfirmResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WithdrawalConfirmResponse>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * rely on that numbering.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("success", "reference", "status", "message", "error")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "reference")

    @Volatile
    private var constructorRef: Constructor<WithdrawalConfirmResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WithdrawalConfirmResponse").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WithdrawalConfirmResponse {
        // The mask starts with every bit set, and reading reference, status, message or error
        // clears bit 1, 2, 3 or 4. success has no bit because it has no default.
        var mask0 = -1
        var success: Boolean? = null
        var reference: String? = null
        var status: String? = null
        var message: String? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for success throws here, while a missing success key is caught
                    // only when the object is built.
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 is -1 with bits 1 to 4 cleared. For a body with only success and status, the
        // mask is 0xfffffffb, so bits 1, 3 and 4 stay set and reference, message and error come
        // from their defaults.
        if (mask0 == 0xffffffe1.toInt()) {
            // All parameters with defaults are present.
            return WithdrawalConfirmResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                reference = reference,
                status = status,
                message = message,
                error = error,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WithdrawalConfirmResponse> =
                this.constructorRef ?:
                    WithdrawalConfirmResponse::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The lookup happens once per adapter, and later calls reuse the stored
                    // constructor.
                    this.constructorRef = it
                }
            // The arguments follow the constructor's parameter order, then come the mask and a
            // null marker argument.
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                reference,
                status,
                message,
                error,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WithdrawalConfirmResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // success is always written, while the four nullable keys may be dropped when null,
        // depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
