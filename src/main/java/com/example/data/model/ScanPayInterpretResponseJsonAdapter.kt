/*
 * Converts ScanPayInterpretResponse to and from a JSON object with keys success, message, error
 * and scan, ignoring any other key. Delegates from the Moshi instance decode each value, and the
 * scan delegate handles the nested ScanResultData object. fromJson clears one bit per key found.
 * With all four keys present it calls the constructor directly. Otherwise it passes the mask to a
 * constructor found by reflection and cached, so missing keys keep their declared defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [ScanPayInterpretResponse] with Moshi.
 */
class ScanPayInterpretResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanPayInterpretResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "success",
            "message",
            "error",
            "scan",
        )

    /**
     * Boolean::class.java is the primitive boolean class, matching the non-null success field.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "message")

    /**
     * This delegate is resolved through Moshi, so ScanResultData's own adapter reads and writes
     * the nested object under scan.
     */
    private val nullableScanResultDataAdapter: JsonAdapter<ScanResultData?> = moshi.adapter<ScanResultData?>(ScanResultData::class.java,
        emptySet(), "scan")

    @Volatile
    private var constructorRef: Constructor<ScanPayInterpretResponse>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ScanPayInterpretResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ScanPayInterpretResponse {
        // false is only a placeholder for the primitive slot. If success is missing, its set bit
        // makes the constructor use the declared default instead.
        var success: Boolean? = false
        var message: String? = null
        var error: String? = null
        var scan: ScanResultData? = null
        // Bits 0-3 stand for success, message, error and scan, in parameter order.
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
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    scan = nullableScanResultDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has all four low bits cleared, meaning every key appeared. For example, a
        // body lacking scan leaves 0xfffffff8 and takes the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return ScanPayInterpretResponse(
                success = success!!,
                message = message,
                error = error,
                scan = scan,
            )
        }
        // The parameter list mirrors the fields, followed by the int mask and the marker type of
        // Kotlin's default-argument constructor. It is looked up once, then reused from
        // constructorRef.
        val localConstructor: Constructor<ScanPayInterpretResponse> = this.constructorRef ?:
                ScanPayInterpretResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, ScanResultData::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            success,
            message,
            error,
            scan,
            mask0,
            null
        )
    }

    /**
     * All four keys are written in declaration order, with scan passed through the nested
     * delegate.
     */
    override fun toJson(writer: JsonWriter, value_: ScanPayInterpretResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("scan")
        nullableScanResultDataAdapter.toJson(writer, value_.scan)
        writer.endObject()
    }
}
