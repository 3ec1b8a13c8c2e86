/*
 * Converts LoanOfferResponse to and from JSON with Moshi. Reading walks the object once and sends
 * each known key to a delegate adapter for its type. A bit mask records which fields were present,
 * and that mask then picks between a direct constructor call and a reflective call into the
 * defaults constructor. Writing always emits all four keys in a fixed order. The only shared state
 * is the cached reflective constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanOfferResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoanOfferResponse>() {
    /**
     * Key order fixes the indices that selectName returns: success is 0, offer 1, message 2 and
     * error 3, and each index matches one mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "offer", "message",
            "error")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableLoanOfferDtoAdapter: JsonAdapter<LoanOfferDto?> =
            moshi.adapter(LoanOfferDto::class.java, emptySet(), "offer")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Looked up on the first use of the defaults path and reused after that; volatile so other
     * threads see the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoanOfferResponse>? = null

    /**
     * Capacity 39 is the exact label length: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LoanOfferResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoanOfferResponse {
        // success starts as false rather than null, so it is never null when it is unwrapped
        // below.
        var success: Boolean? = false
        var offer: LoanOfferDto? = null
        var message: String? = null
        var error: String? = null

        // All bits start set, and each field that is present clears its own bit; any bit left set
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // success
                    success = booleanAdapter.fromJson(reader)
                    // A JSON null for success is rejected at once rather than passed on.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // offer
                    offer = nullableLoanOfferDtoAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit JSON null, so that null is kept
                    // instead of the default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // message
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared, so every key appeared. Example: a body
        // with only success leaves 0xfffffffe, so the reflective branch runs and offer, message
        // and error take their defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoanOfferResponse(
                success = success!!,
                offer = offer,
                message = message,
                error = error
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoanOfferResponse> = this.constructorRef ?:
                    LoanOfferResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    LoanOfferDto::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The last two arguments are the mask and a null marker, which the defaults
            // constructor's signature requires.
            val `localInstance`: LoanOfferResponse = localConstructor.newInstance(success,
                    offer, message, error, mask0, null)
            return `localInstance`
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoanOfferResponse?) {
        // Null is never written as JSON null here; a caller who wants that must wrap the adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("offer")
        // Null fields are still named; whether they appear as null depends on the writer's
        // serializeNulls setting.
        nullableLoanOfferDtoAdapter.toJson(writer, value_.offer)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
