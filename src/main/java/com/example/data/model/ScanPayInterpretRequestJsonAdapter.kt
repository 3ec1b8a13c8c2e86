/*
 * Reads and writes ScanPayInterpretRequest as a JSON object with keys value and data, skipping
 * unknown keys. Both fields share one nullable string delegate. fromJson tracks in a two-bit mask
 * which keys appeared. It uses the direct constructor only when both appeared, and otherwise a
 * cached reflective constructor that applies the class defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [ScanPayInterpretRequest] with Moshi.
 */
class ScanPayInterpretRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanPayInterpretRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "value",
            "data",
        )

    /**
     * This one delegate serves both value and data, since both have the same nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "value")

    @Volatile
    private var constructorRef: Constructor<ScanPayInterpretRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ScanPayInterpretRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ScanPayInterpretRequest {
        var value_: String? = null
        var data_: String? = null
        // Bit 0 stands for value and bit 1 for data; a bit that is still set means the key was
        // absent.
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
                    value_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    data_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present, even if their
        // values were JSON null.
        if (mask0 == 0xfffffffc.toInt()) {
            return ScanPayInterpretRequest(
                value = value_,
                data = data_,
            )
        }
        // For a body with only data, the mask stays 0xfffffffd, so value takes the constructor
        // default. The constructor is looked up once and kept in constructorRef.
        val localConstructor: Constructor<ScanPayInterpretRequest> = this.constructorRef ?:
                ScanPayInterpretRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            value_,
            data_,
            mask0,
            null
        )
    }

    /**
     * Both keys are always written, value first and then data.
     */
    override fun toJson(writer: JsonWriter, value_: ScanPayInterpretRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
