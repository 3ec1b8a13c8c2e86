/*
 * Converts a CreateClaimResponse to and from JSON where every property has a default, so any key
 * may be missing. fromJson records which keys it saw by clearing one bit per property in mask0. If
 * all five keys were seen, it calls the primary constructor. Otherwise it calls the Kotlin
 * defaults constructor through reflection and passes the mask, so unseen properties take their
 * declared defaults. That constructor is looked up once and then cached in constructorRef. toJson
 * writes the five keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateClaimResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateClaimResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "message", "claim", "data", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    private val nullableInternationalTransferClaimDtoAdapter:
            JsonAdapter<InternationalTransferClaimDto?> =
        moshi.adapter(InternationalTransferClaimDto::class.java, emptySet(), "claimItem")

    /**
     * Volatile, so a constructor cached by one thread is visible to other threads. If two threads
     * race, both look it up, which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<CreateClaimResponse>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CreateClaimResponse").append(')') }

    override fun fromJson(reader: JsonReader): CreateClaimResponse {
        // When the success key is missing, this false is ignored, because bit 0 stays set and the
        // class default is used instead.
        var success: Boolean? = false
        var message: String? = null
        var claimItem: InternationalTransferClaimDto? = null
        var dataItem: InternationalTransferClaimDto? = null
        var error: String? = null
        // All bits set means no property has been seen yet. Bit i matches options index i.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present success key must not be null. The other four properties accept
                    // null.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    claimItem = nullableInternationalTransferClaimDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    dataItem = nullableInternationalTransferClaimDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present. For
        // example, if only success and claim were read, mask0 is 0xfffffffa and the reflective
        // path runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CreateClaimResponse(
                success = success!!,
                message = message,
                claimItem = claimItem,
                dataItem = dataItem,
                error = error
            )
        }
        // The parameter types must match the defaults constructor exactly: the five properties,
        // then an int mask, then the marker type.
        val localConstructor: Constructor<CreateClaimResponse> = this.constructorRef ?:
            CreateClaimResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                String::class.java, InternationalTransferClaimDto::class.java,
                InternationalTransferClaimDto::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // For each property whose mask bit is still set, the constructor ignores the passed value
        // and uses the default.
        return localConstructor.newInstance(
            success,
            message,
            claimItem,
            dataItem,
            error,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateClaimResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("claim")
        nullableInternationalTransferClaimDtoAdapter.toJson(writer, value_.claimItem)
        writer.name("data")
        nullableInternationalTransferClaimDtoAdapter.toJson(writer, value_.dataItem)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
