/*
 * Converts MarkReadAllResponse to and from JSON with Moshi. fromJson reads each known key into a
 * local, records in a bit mask which optional keys appeared, and then builds the object. If both
 * optional keys appeared, it calls the primary constructor directly. Otherwise it calls the
 * reflective defaults constructor, so the class's own default values fill the absent fields.
 * toJson writes all three fields back in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for MarkReadAllResponse.
 * Handles optional fields (readAll, error) that may be omitted from the JSON response.
 */
class MarkReadAllResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MarkReadAllResponse>() {
    /**
     * selectName returns the position of the matched name in this list, so the when branches 0, 1
     * and 2 must keep the same order. Any unknown key gives -1 and is skipped.
     */
    private val options = JsonReader.Options.of("success", "readAll", "error")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "readAll")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<MarkReadAllResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MarkReadAllResponse"})"

    override fun fromJson(reader: JsonReader): MarkReadAllResponse {
        var success: Boolean? = null
        var readAll: Boolean? = null
        var error: String? = null
        // The mask starts with all bits set. Bit 1 is cleared when a readAll key is read and bit 2
        // when an error key is read, even if the JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A present but null success fails here. An absent success fails later, as a
                    // missing property.
                    if (success == null) throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> { readAll = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x000002.inv() }
                2 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x000004.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All optional fields present: call the primary constructor directly
        if (mask0 == 0xfffffff9.toInt()) {
            // 0xfffffff9 is -1 with bits 1 and 2 cleared. So this path runs only when both keys
            // were seen. JSON with only readAll leaves the mask at 0xfffffffb and takes the
            // reflective path.
            if (success == null) throw Util.missingProperty("success", "success", reader)
            return MarkReadAllResponse(success, readAll, error)
        }
        val clazz = MarkReadAllResponse::class.java
        var ctor = constructorRef
        if (ctor == null) {
            // The parameters are the three properties, then the Int mask, then the marker type. A
            // set bit tells the constructor to use that parameter's default value instead of the
            // argument passed.
            ctor = clazz.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        if (success == null) throw Util.missingProperty("success", "success", reader)
        return ctor.newInstance(success, readAll, error, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MarkReadAllResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in this order whatever order they were read in.
        writer.name("success"); booleanAdapter.toJson(writer, value_.success)
        writer.name("readAll"); nullableBooleanAdapter.toJson(writer, value_.readAll)
        writer.name("error");   nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
