/*
 * Converts LoanHistoryResponse to and from JSON with Moshi and delegates the loans array to the
 * LoanDto list adapter that Moshi resolves. Every field has a default, so fromJson tracks in a
 * four-bit mask which keys appeared. It calls the direct constructor only when all four keys were
 * present; otherwise it reflectively calls the defaults constructor, which is looked up once and
 * cached.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoanHistoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoanHistoryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "loans", "message",
            "error")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

    private val listOfLoanDtoAdapter: JsonAdapter<List<LoanDto>> =
            moshi.adapter<List<LoanDto>>(Types.newParameterizedType(List::class.java,
            LoanDto::class.java), emptySet(), "loans")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<LoanHistoryResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LoanHistoryResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoanHistoryResponse {
        // Starts at false, not null, because the reflective constructor's first parameter is a
        // primitive boolean and newInstance rejects null for it.
        var success: Boolean? = false
        var loans: List<LoanDto>? = null
        var message: String? = null
        var error: String? = null
        // Bit i is cleared when parameter i is read: success is bit 0, loans 1, message 2 and
        // error 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for loans is rejected. An absent loans key leaves bit 1 set, so
                    // the declared emptyList() default applies.
                    loans = listOfLoanDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("loans", "loans", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null still clears bit 2, which here gives the same result as the
                    // null default.
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys present, bits 0–3 of -1 are cleared, giving 0xfffffff0. A reply
        // carrying only success and loans leaves bits 2 and 3 set (0xfffffffc) and takes the
        // reflective route, where message and error get their null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoanHistoryResponse(
                success = success!!,
                loans = loans!!,
                message = message,
                error = error
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (positional parameters + MASK + DEFAULT_CONSTRUCTOR_MARKER)
            @Suppress("UNCHECKED_CAST", "RedundantSuppression")
            val localConstructor: Constructor<LoanHistoryResponse> = this.constructorRef ?:
                    LoanHistoryResponse::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask and the null
            // marker.
            return localConstructor.newInstance(
                success,
                loans,
                message,
                error,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoanHistoryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all four keys in the same order as the options table.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("loans")
        listOfLoanDtoAdapter.toJson(writer, value.loans)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
