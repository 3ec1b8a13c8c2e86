/*
 * Converts AgentFeeResponse to and from JSON with Moshi, reusing three delegate adapters obtained
 * once from the Moshi instance. fromJson records which optional keys were seen in a bit mask. It
 * calls the plain constructor when all four optional keys appeared, and otherwise the cached
 * default-arguments constructor. success is required, so a missing key or an explicit null is an
 * error.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentFeeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentFeeResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "plan",
        "currency",
        "fee",
        "error",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "plan")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "fee")

    /**
     * 38 is the exact length of GeneratedJsonAdapter(AgentFeeResponse): 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AgentFeeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentFeeResponse {
        // success has no default, so its branch never clears bit 0; an absent key leaves this null
        // for missingProperty to report.
        var success: Boolean? = null
        var plan: String? = null
        var currency: String? = null
        var fee: Double? = null
        var error: String? = null
        // A set bit marks a property absent from the JSON, so its default value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> success = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> {
                    plan = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()

        // -31 is -1 with bits 1 to 4 cleared, so this holds exactly when plan, currency, fee and
        // error all appeared. Example: a body with only success and fee gives -1 & ~8 = -9, so
        // plan, currency and error take their null defaults.
        if (mask0 == -31) {
            val finalSuccess = success ?: throw Util.missingProperty("success", "success", reader)
            return AgentFeeResponse(
                success = finalSuccess,
                plan = plan,
                currency = currency,
                fee = fee,
                error = error,
            )
        }

        // Looked up on first need; the types must match the default-arguments constructor exactly,
        // ending with the Int mask and the marker.
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = AgentFeeResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = constructorRef
        }

        // The required check repeats on this route; bit 0 staying set has no effect, since success
        // has no default to substitute.
        val finalSuccess = success ?: throw Util.missingProperty("success", "success", reader)
        return constructorRef.newInstance(
            finalSuccess,
            plan,
            currency,
            fee,
            error,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgentFeeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("plan")
        nullableStringAdapter.toJson(writer, value_.plan)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<AgentFeeResponse>? = null
}
