/*
 * Converts CpkIssueRequest to and from JSON with Moshi. fromJson matches each key by its position
 * in options and records in a bit mask which defaulted fields arrived. It then builds the object
 * through the plain constructor, or through Kotlin's synthetic defaults constructor when any
 * default is needed. That constructor is found by reflection and cached in constructorRef. The
 * per-type adapters are resolved once from Moshi at construction, and toJson writes all five
 * fields in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CpkIssueRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CpkIssueRequest>() {
    /**
     * Each name's index here is the number selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency",
        "securityLevel", "keyPin", "userPin")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currency")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "keyPin")

    /**
     * Caches the reflected defaults constructor; two threads on a first call may each look it up
     * and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CpkIssueRequest>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CpkIssueRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CpkIssueRequest {
        var amount: Double? = null
        var currency: String? = null
        var securityLevel: String? = null
        var keyPin: String? = null
        var userPin: String? = null
        // Bit i set means parameter i takes its default, so -1 starts with every default in force.
        // Bit 0 (amount) is never cleared, but amount has no default and is always passed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("amount", "amount", reader)
                }
                1 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currency", "currency", reader)

                    // The bit is cleared only after a non-null value, which keeps the later
                    // currency as String cast valid.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    securityLevel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("securityLevel", "securityLevel",
                            reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    keyPin = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present and clears bit 3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> userPin = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userPin", "userPin", reader)
            }
        }
        reader.endObject()
        // 0xfffffff1 means bits 1 to 3 are all cleared. For example, reading only currency leaves
        // 0xfffffffd, so the else branch lets the defaults constructor fill securityLevel and
        // keyPin.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CpkIssueRequest(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency as String,
                securityLevel = securityLevel as String,
                keyPin = keyPin,
                userPin = userPin ?: throw Util.missingProperty("userPin", "userPin", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    CpkIssueRequest::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                     String::class.java, String::class.java, String::class.java, String::class.java,
                     Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Unread defaulted fields arrive as null, and their set mask bits make the constructor
            // substitute the declared defaults. A missing amount or userPin still throws.
            return localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency,
                securityLevel,
                keyPin,
                userPin ?: throw Util.missingProperty("userPin", "userPin", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CpkIssueRequest?) {
        // Nulls are refused here; a null-accepting adapter comes from nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("securityLevel")
        stringAdapter.toJson(writer, value_.securityLevel)
        writer.name("keyPin")
        // Whether a null keyPin actually appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.keyPin)
        writer.name("userPin")
        stringAdapter.toJson(writer, value_.userPin)
        writer.endObject()
    }
}
