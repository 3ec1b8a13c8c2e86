/*
 * Converts LoanApplicationQuoteResponse to and from JSON with Moshi and keeps the data class's
 * default values for keys missing from the input. fromJson records in mask0 which of the two
 * defaulted keys were present. When both were present it calls the primary constructor. Otherwise
 * it calls the Kotlin default-argument constructor through reflection and caches that constructor
 * in constructorRef.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanApplicationQuoteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanApplicationQuoteResponse>() {
    /**
     * Indices 0, 1 and 2 map to success, quote and error in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "quote", "error")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        emptySet(), "success")

    /**
     * The nullable adapters let quote and error hold a JSON null without throwing, unlike success.
     */
    private val nullableLoanApplicationQuoteAdapter: JsonAdapter<LoanApplicationQuote?> =
            moshi.adapter<LoanApplicationQuote?>(LoanApplicationQuote::class.java, emptySet(), "quote")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<LoanApplicationQuoteResponse>? = null

    override fun fromJson(reader: JsonReader): LoanApplicationQuoteResponse {
        var success: Boolean? = null
        var quote: LoanApplicationQuote? = null
        var error: String? = null
        // All bits start set. Bit 1 stands for quote and bit 2 for error, and a bit still set asks
        // the default constructor to use that parameter's default.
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
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success",
                        reader)
                }
                1 -> {
                    quote = nullableLoanApplicationQuoteAdapter.fromJson(reader)
                    // Clears bit 1, which marks quote as supplied even when the JSON value is
                    // null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The primary constructor is used only when both quote and error appeared, because -1 with
        // bits 1 and 2 cleared is 0xfffffff9. For example, input with only success and quote
        // leaves mask0 at 0xfffffffd and falls through to the default constructor.
        if (mask0 == 0xfffffff9.toInt()) {
            return LoanApplicationQuoteResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                quote = quote,
                error = error,
            )
        }
        // The synthetic constructor takes the three properties, the mask and a
        // DefaultConstructorMarker, which is why these five parameter types are listed.
        val localConstructor: Constructor<LoanApplicationQuoteResponse> =
                this.constructorRef ?:
                LoanApplicationQuoteResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                LoanApplicationQuote::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // success has no default, so it is still checked here. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            quote,
            error,
            mask0,
            null,
        )
    }

    /**
     * Writes all three keys in options order. An absent quote or error is passed as null to its
     * nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: LoanApplicationQuoteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("quote")
        nullableLoanApplicationQuoteAdapter.toJson(writer, value_.quote)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    /**
     * 50 matches the length of GeneratedJsonAdapter(LoanApplicationQuoteResponse).
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("LoanApplicationQuoteResponse").append(')')
        }
}
