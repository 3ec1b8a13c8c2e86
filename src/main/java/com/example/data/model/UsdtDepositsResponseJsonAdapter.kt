/*
 * Converts UsdtDepositsResponse to and from JSON with Moshi. It reads the five named fields in any
 * order and writes all five back in a fixed order. While reading, fromJson records in a bit mask
 * which fields appeared. If all five appeared, it calls the primary constructor. Otherwise it uses
 * a reflectively found defaults-aware constructor, cached in constructorRef, so absent fields take
 * their declared defaults. The member adapters are fetched once from Moshi at construction and
 * serve both directions.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsdtDepositsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UsdtDepositsResponse>() {
    /**
     * selectName returns a name's index in this list, so this order must match the numbered when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "currency", "deposits", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "success",
    )

    /**
     * One nullable adapter serves currency, error and message, so an explicit JSON null is
     * accepted for all three.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "currency",
    )

    private val listOfUsdtDepositItemAdapter:
            JsonAdapter<List<UsdtDepositItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UsdtDepositItem::class.java),
        emptySet(),
        "deposits",
    )

    /**
     * Caches the reflective lookup so later calls skip it; threads racing on the first call may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UsdtDepositsResponse>? = null

    /**
     * Capacity 42 is the exact length: 21 for the prefix, 20 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("UsdtDepositsResponse").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): UsdtDepositsResponse {
        var success: Boolean? = false
        var currency: String? = null
        var deposits: List<UsdtDepositItem>? = null
        var error: String? = null
        var message: String? = null
        // Starts with every bit set, and each branch clears its field's bit, so a bit still set
        // means that field never appeared; with only success and deposits present, mask0 ends as
        // 0xfffffffa, leaving the currency, error and message bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success",
                        "success",
                        reader,
                    )
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                2 -> {
                    deposits = listOfUsdtDepositItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deposits",
                        "deposits",
                        reader,
                    )
                    mask0 = mask0 and 0x0000004.inv()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }
                4 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }
            }
        }
        reader.endObject()
        // Equals 0xffffffe0 only when all five low bits were cleared, meaning every field
        // appeared, even if as null.
        if (mask0 == 0xffffffe0.toInt()) {
            return UsdtDepositsResponse(
                success = success!!,
                currency = currency,
                deposits = deposits!!,
                error = error,
                message = message,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                    ?: UsdtDepositsResponse::class.java.getDeclaredConstructor(kotlin.Boolean::class.java, kotlin.String::class.java, List::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { constructorRef = it }
            // Each set bit in mask0 tells this constructor to substitute that parameter's declared
            // default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(success, currency, deposits, error, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UsdtDepositsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("deposits")
        listOfUsdtDepositItemAdapter.toJson(writer, value_.deposits)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
