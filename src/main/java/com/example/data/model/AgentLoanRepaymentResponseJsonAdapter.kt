/*
 * Converts AgentLoanRepaymentResponse to and from JSON objects with Moshi, passing each value to a
 * Boolean, nullable Double or nullable String adapter taken from the Moshi instance at
 * construction. fromJson accepts keys in any order, skips unknown ones, and records in a bitmask
 * which of the eight properties appeared. When all eight appeared it calls the ordinary
 * constructor; otherwise it calls Kotlin's defaults constructor through reflection, so the class's
 * own defaults fill the absent properties. toJson writes the eight keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentLoanRepaymentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentLoanRepaymentResponse>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches and the bit
     * each one clears depend on this order; reordering only this list would store values in the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
            "paid", "commission", "remaining", "currency", "reference", "message", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "paid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "currency")

    @Volatile
    private var constructorRef: Constructor<AgentLoanRepaymentResponse>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("AgentLoanRepaymentResponse").append(')') }

    override fun fromJson(reader: JsonReader): AgentLoanRepaymentResponse {
        // Starting at false rather than null keeps success!! below from throwing when the key is
        // absent; in that case the defaults constructor ignores the value because bit 0 stays set.
        var success: Boolean? = false
        var paid: Double? = null
        var commission: Double? = null
        var remaining: Double? = null
        var currency: String? = null
        var reference: String? = null
        var message: String? = null
        var error: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // JSON null for success raises a JsonDataException naming the property and the
                    // reader path, since the property is non-null.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                        "success", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A key present with JSON null still clears its bit, so an explicit null
                    // overrides any declared default.
                    paid = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    commission = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    remaining = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {
                    // Unmatched keys have their name and entire value, nested or not, consumed so
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits were cleared. Example: {"success":true,"paid":5.0}
        // clears only bits 0 and 1, giving 0xfffffffc, so the reflective branch runs.
        if (mask0 == 0xffffff00.toInt()) {
            return AgentLoanRepaymentResponse(
                success = success!!,
                paid = paid,
                commission = commission,
                remaining = remaining,
                currency = currency,
                reference = reference,
                message = message,
                error = error
            )
        } else {
            // The parameter types must match the defaults constructor exactly: the eight
            // properties, then the Int mask and the marker, whose slot gets the trailing null
            // below.
            val localConstructor: Constructor<AgentLoanRepaymentResponse> =
                this.constructorRef ?:
                        AgentLoanRepaymentResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(
                success,
                paid,
                commission,
                remaining,
                currency,
                reference,
                message,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AgentLoanRepaymentResponse?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("paid")
        nullableDoubleAdapter.toJson(writer, value_.paid)
        writer.name("commission")
        nullableDoubleAdapter.toJson(writer, value_.commission)
        writer.name("remaining")
        nullableDoubleAdapter.toJson(writer, value_.remaining)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
