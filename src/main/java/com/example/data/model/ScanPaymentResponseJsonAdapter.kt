/*
 * Converts ScanPaymentResponse to and from JSON. Reading collects each field into a local and
 * records in mask0 which defaulted properties were actually seen. If all of them appeared, the
 * plain constructor is used. Otherwise a synthetic constructor that takes the mask fills the
 * missing ones with their Kotlin defaults; it is found by reflection once and cached in
 * constructorRef. Writing always emits all four keys.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScanPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScanPaymentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "reference", "error", "alreadyProcessed")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    /**
     * One nullable adapter serves both reference and error, and both accept a JSON null without
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reference")

    @Volatile
    private var constructorRef: Constructor<ScanPaymentResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScanPaymentResponse" + ')'

    override fun fromJson(reader: JsonReader): ScanPaymentResponse {
        var success: Boolean? = null
        var reference: String? = null
        var error: String? = null
        var alreadyProcessed: Boolean? = false
        // Starts with every bit set, and bit n is cleared when the property at options index n is
        // read. A bit that is still set tells the synthetic constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    alreadyProcessed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alreadyProcessed", "alreadyProcessed", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1, 2 and 3 cleared (-1 - 2 - 4 - 8). That means reference, error and
        // alreadyProcessed were all present, so no defaults are needed.
        if (mask0 == -15) {
            return ScanPaymentResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                reference = reference,
                error = error,
                alreadyProcessed = alreadyProcessed ?: false
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter list must match the synthetic defaults constructor: the four
            // properties, then the int mask, then the marker type.
            localConstructor = ScanPaymentResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // success is still required on this path, and the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            reference,
            error,
            alreadyProcessed,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScanPaymentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("alreadyProcessed")
        booleanAdapter.toJson(writer, value_.alreadyProcessed)
        writer.endObject()
    }
}
