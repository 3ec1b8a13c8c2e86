/*
 * Converts LoanPaymentQuoteResponse to and from a JSON object with the keys success, quote and
 * error, handing each value to a child adapter taken from the Moshi instance. fromJson accepts the
 * keys in any order and records in a bit mask which optional keys appeared. It then either calls
 * the constructor directly or reflectively calls Kotlin's defaults constructor, so that absent
 * keys take their declared defaults. toJson always writes all three keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "PropertyName", "RemoveExplicitTypeArguments")
public class LoanPaymentQuoteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanPaymentQuoteResponse>() {
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LoanPaymentQuoteResponse").append(')')
    }

    /**
     * selectName returns the index of a key in this list, so the cases 0, 1 and 2 in fromJson must
     * stay in the order success, quote, error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "quote", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "success")

    private val nullableLoanPaymentQuoteAdapter: JsonAdapter<LoanPaymentQuote?> =
            moshi.adapter<LoanPaymentQuote?>(LoanPaymentQuote::class.java, emptySet(), "quote")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<LoanPaymentQuoteResponse>? = null

    public override fun fromJson(reader: JsonReader): LoanPaymentQuoteResponse {
        var success: Boolean? = null
        var quote: LoanPaymentQuote? = null
        var error: String? = null
        // All bits start set, and clearing bit 1 or bit 2 marks quote or error as read. success
        // has no bit because it has no default path and must be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON never make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for success throws here, whereas a missing success
                    // throws only after the whole object has been read.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                1 -> {
                    quote = nullableLoanPaymentQuoteAdapter.fromJson(reader)
                    // A JSON null for quote still clears the bit, so the constructor receives null
                    // rather than the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, which means both optional keys were read and
        // plain construction is enough. For example, {"success":true} leaves bit 1 set and falls
        // through to the reflective path.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            return LoanPaymentQuoteResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                quote = quote,
                error = error
            )
        }
        val localConstructor: Constructor<LoanPaymentQuoteResponse> = this.constructorRef ?:
                LoanPaymentQuoteResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                LoanPaymentQuote::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each bit still set in mask0 tells the defaults constructor to replace that argument with
        // its default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            quote,
            error,
            mask0,
            null)
    }

    public override fun toJson(writer: JsonWriter, value_: LoanPaymentQuoteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("quote")
        nullableLoanPaymentQuoteAdapter.toJson(writer, value_.quote)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
