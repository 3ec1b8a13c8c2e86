/*
 * Converts CpkIssueResponse objects to and from JSON objects using Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed name table and decodes its value with one of
 * three shared value adapters. For each key it finds, it clears one bit of a mask. When every key
 * was present the constructor is called directly; otherwise a reflectively found defaults
 * constructor receives the mask so absent properties take their declared defaults. toJson writes
 * all ten properties in table order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CpkIssueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CpkIssueResponse>() {
    /**
     * Each name's position is the index selectName returns, and the when branches and mask bits in
     * fromJson follow that order, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success", "signature", "reference", "amount", "currency",
        "securityLevel", "status", "fileContent", "message", "error"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "success"
    )

    /**
     * One adapter serves every nullable String property; the name argument only labels the first
     * field that requested it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "signature"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "amount"
    )

    /**
     * The constructor is looked up once and reused; volatile so other threads see the stored
     * reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CpkIssueResponse>? = null

    /**
     * Unknown keys are skipped and a repeated key overwrites the earlier value. A JSON null is
     * accepted for every property except success, which fails.
     */
    override fun fromJson(reader: JsonReader): CpkIssueResponse {
        // Starts as false only so the local has a value; if the key never appears, bit 0x01 stays
        // set and the constructor uses its own default instead.
        var success: Boolean? = false
        var signature: String? = null
        var reference: String? = null
        var amount: Double? = null
        var currency: String? = null
        var securityLevel: String? = null
        var status: String? = null
        var fileContent: String? = null
        var message: String? = null
        var error: String? = null

        // Each cleared bit marks a property present in the JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both name and value are consumed so the reader stays positioned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    // Bits follow the name table: success 0x01, signature 0x02, and so on up to
                    // error 0x200.
                    mask0 = mask0 and (0x01.inv())
                }
                1 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x02.inv())
                }
                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x04.inv())
                }
                3 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (0x08.inv())
                }
                4 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    securityLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    fileContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }
            }
        }
        reader.endObject()

        // -1024 is ~0x3FF, the value left once all ten low bits were cleared, so every key
        // appeared and the plain constructor skips reflection; the !! holds because a present
        // success was null-checked.
        if (mask0 == -1024) {
            return CpkIssueResponse(
                success = success!!,
                signature = signature,
                reference = reference,
                amount = amount,
                currency = currency,
                securityLevel = securityLevel,
                status = status,
                fileContent = fileContent,
                message = message,
                error = error
            )
        }

        // Example: JSON with only success and status clears 0x01 and 0x40, leaving mask0 = -66, so
        // the eight still-set bits select defaults for the other properties.
        var ctor = constructorRef
        if (ctor == null) {
            // The parameters are the ten properties in declaration order, then the int mask and
            // the marker type; they must match the model's constructor exactly or the lookup
            // throws.
            ctor = CpkIssueResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }

        // The trailing null fills the marker parameter.
        return ctor.newInstance(
            success,
            signature,
            reference,
            amount,
            currency,
            securityLevel,
            status,
            fileContent,
            message,
            error,
            mask0 as Any?,
            null
        )
    }

    /**
     * A null model is rejected, so callers with nullable values must wrap this adapter using
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: CpkIssueResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value_.signature)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("securityLevel")
        nullableStringAdapter.toJson(writer, value_.securityLevel)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("fileContent")
        nullableStringAdapter.toJson(writer, value_.fileContent)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CpkIssueResponse" + ')'
    }
}
