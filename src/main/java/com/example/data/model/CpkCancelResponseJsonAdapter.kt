/*
 * Reads and writes CpkCancelResponse as a JSON object and lets Kotlin default values apply to any
 * key the input omits. While scanning, fromJson records in a bit mask which of the five
 * constructor parameters were seen. If all five were seen, it calls the constructor directly;
 * otherwise it calls the defaults-aware constructor by reflection and caches that lookup. toJson
 * always writes every field.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CpkCancelResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CpkCancelResponse>() {
    public override fun toString(): String = "GeneratedJsonAdapter(CpkCancelResponse)"

    private val options: JsonReader.Options =
            JsonReader.Options.of("success", "message", "refundedAmount", "status", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "refundedAmount")

    @Volatile
    private var constructorRef: Constructor<CpkCancelResponse>? = null

    public override fun fromJson(reader: JsonReader): CpkCancelResponse {
        // The initial false is only a placeholder: if the key is absent, bit 0 stays set and the
        // constructor substitutes its default of true.
        var success: Boolean? = false
        var message: String? = null
        var refundedAmount: Double? = null
        var status: String? = null
        var error: String? = null
        // Starts with all bits set; each key found clears its own bit, from bit 0 for success
        // through bit 4 for error.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here because success is non-nullable; for
                    // the other four keys, null is accepted and still counts as present.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    refundedAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when bits 0 to 4 are all cleared, meaning every key appeared at least
        // once.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are present.
            return CpkCancelResponse(
                success = success!!,
                message = message,
                refundedAmount = refundedAmount,
                status = status,
                error = error
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<CpkCancelResponse> = this.constructorRef ?:
        CpkCancelResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that identifies this constructor.
        return localConstructor.newInstance(
            success,
            message,
            refundedAmount,
            status,
            error,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value: CpkCancelResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order, and null values are passed to the nullable
        // adapters rather than being skipped here.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("refundedAmount")
        nullableDoubleAdapter.toJson(writer, value.refundedAmount)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
