/*
 * Reads and writes MarkReadResponse JSON for Moshi. fromJson scans the object once, stores each
 * recognized value, and clears one mask bit per optional key it meets. Unknown keys are skipped.
 * The finished mask decides how the object is built. If all three optional keys were seen, it uses
 * the primary constructor. Otherwise it uses a reflectively found defaults constructor that
 * applies the data class's null defaults. toJson emits the four fields in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for MarkReadResponse.
 * Handles optional fields (notificationId, read, error) that may be omitted from the JSON response.
 */
class MarkReadResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MarkReadResponse>() {
    /**
     * The order of names here fixes the indexes 0 to 3 matched in fromJson's when. A new field
     * must be added in both places.
     */
    private val options = JsonReader.Options.of("success", "notificationId", "read", "error")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "notificationId")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "read")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<MarkReadResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MarkReadResponse"})"

    override fun fromJson(reader: JsonReader): MarkReadResponse {
        var success: Boolean? = null
        var notificationId: Long? = null
        var read: Boolean? = null
        var error: String? = null
        // Bit 1 tracks notificationId, bit 2 tracks read and bit 3 tracks error. A bit stays set
        // while its key is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // The non-null booleanAdapter may still return null for a JSON null, and that
                    // case is rejected here.
                    if (success == null) throw Util.unexpectedNull("success", "success", reader)
                }
                1 -> { notificationId = nullableLongAdapter.fromJson(reader); mask0 = mask0 and 0x000002.inv() }
                2 -> { read = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x000004.inv() }
                3 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x000008.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All optional fields present: call the primary constructor directly
        if (mask0 == 0xfffffff1.toInt()) {
            // 0xfffffff1 is -1 with bits 1 to 3 cleared, which means every optional key appeared.
            // For example, JSON holding only success and read gives 0xfffffff5 instead. That mask
            // skips this branch, and the constructor then defaults notificationId and error to
            // null.
            if (success == null) throw Util.missingProperty("success", "success", reader)
            return MarkReadResponse(success, notificationId, read, error)
        }
        val clazz = MarkReadResponse::class.java
        var ctor = constructorRef
        if (ctor == null) {
            // The argument types must match the data class parameters exactly, followed by the
            // mask Int and the marker class, or the lookup fails.
            ctor = clazz.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Boolean::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        if (success == null) throw Util.missingProperty("success", "success", reader)
        // The trailing null fills the marker parameter. mask0 tells the constructor which
        // arguments to replace with defaults.
        return ctor.newInstance(success, notificationId, read, error, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MarkReadResponse?) {
        // Passing null is an error here rather than producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success");     booleanAdapter.toJson(writer, value_.success)
        writer.name("notificationId"); nullableLongAdapter.toJson(writer, value_.notificationId)
        writer.name("read");         nullableBooleanAdapter.toJson(writer, value_.read)
        writer.name("error");        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
