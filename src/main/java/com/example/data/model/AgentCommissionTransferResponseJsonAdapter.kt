/*
 * Converts AgentCommissionTransferResponse to and from JSON for ten keys. fromJson records each
 * key it reads by clearing one bit of mask0, where bit i belongs to the i-th name in options. If
 * every key was read, the primary constructor is called directly. Otherwise the Kotlin defaults
 * constructor is looked up once, cached in constructorRef and given mask0, so absent properties
 * take their declared defaults. Only success must be non-null; toJson writes all ten keys in the
 * same order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCommissionTransferResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AgentCommissionTransferResponse>() {

    /**
     * Volatile so that a constructor cached by one thread is visible to others; a race only
     * repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AgentCommissionTransferResponse>? = null

    /**
     * Position here is both the selectName index and the bit number in mask0; for example,
     * newMainBalance is index 7 and clears 0x80, so reordering requires changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "operation", "reference", "transactionId", "amount", "currency", "remainingCommission", "newMainBalance", "message", "error")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "operation")
    /**
     * The boxed Long type yields an adapter that can return null, unlike the primitive adapter
     * used for success.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "transactionId")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AgentCommissionTransferResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentCommissionTransferResponse {
        // A primitive Boolean cannot record absence, so whether success was read is tracked only
        // through bit 0 of mask0.
        var success: Boolean = false
        var operation: String? = null
        var reference: String? = null
        var transactionId: Long? = null
        var amount: Double? = null
        var currency: String? = null
        var remainingCommission: Double? = null
        var newMainBalance: Double? = null
        var message: String? = null
        var error: String? = null
        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null reaches the constructor instead of the property's default.
                    operation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    transactionId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    remainingCommission = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    newMainBalance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown keys leave mask0 untouched and are consumed together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All ten properties were present
        if (mask0 == -1024) {
            // -1024 is -1 with its low ten bits cleared (0xFFFFFC00), which mask0 reaches only
            // when every option index from 0 to 9 was read at least once.
            return AgentCommissionTransferResponse(
                success = success,
                operation = operation,
                reference = reference,
                transactionId = transactionId,
                amount = amount,
                currency = currency,
                remainingCommission = remainingCommission,
                newMainBalance = newMainBalance,
                message = message,
                error = error
            )
        }

        // Missing properties fall back to their defaults through the synthetic defaults constructor
        val localConstructor: Constructor<AgentCommissionTransferResponse> = this.constructorRef
            ?: AgentCommissionTransferResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments must follow the parameter types given to getDeclaredConstructor: the trailing
        // Int is mask0 and the null fills the marker parameter. A set bit makes the constructor
        // use that property's default. For example, if only success and amount were read, mask0 is
        // -18, so bits 1 to 3 and 5 to 9 select defaults and the nulls passed for those properties
        // are ignored.
        return localConstructor.newInstance(
            success,
            operation,
            reference,
            transactionId,
            amount,
            currency,
            remainingCommission,
            newMainBalance,
            message,
            error,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgentCommissionTransferResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        // success goes through the primitive adapter, so it is always written as a true or false
        // literal.
        booleanAdapter.toJson(writer, value_.success)

        writer.name("operation")
        // A null field is written through nullValue, so whether its key appears in the output
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.operation)

        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)

        writer.name("transactionId")
        nullableLongAdapter.toJson(writer, value_.transactionId)

        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)

        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)

        writer.name("remainingCommission")
        nullableDoubleAdapter.toJson(writer, value_.remainingCommission)

        writer.name("newMainBalance")
        nullableDoubleAdapter.toJson(writer, value_.newMainBalance)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)

        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)

        writer.endObject()
    }
}
