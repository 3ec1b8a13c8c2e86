/*
 * Converts AgentDepositResponse to and from JSON objects with Moshi, pairing each of nineteen JSON
 * keys with the property of the same name. Reading matches keys by index through a shared options
 * table and hands each value to a per-type delegate adapter obtained once from the Moshi instance.
 * It also records which keys were seen in a bit mask. When every key was seen the plain
 * constructor is called; otherwise the default-arguments constructor is found by reflection,
 * cached, and given the mask. Writing emits every property in one fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi parameter is used only to resolve the delegate adapters below and is not kept as a
 * field.
 */
class AgentDepositResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentDepositResponse>() {
    @Volatile
    private var constructorRef: Constructor<AgentDepositResponse>? = null

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson, where index n clears bit n of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "step",
        "nextStep",
        "status",
        "operation",
        "client",
        "agentBalances",
        "deposit",
        "amount",
        "fee",
        "totalDebit",
        "balance",
        "currency",
        "reference",
        "transactionId",
        "commission",
        "message",
        "error",
        "preview",
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * One String? delegate serves every string property; the name passed is just the first
     * property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "step")

    private val nullableAgentDepositClientDtoAdapter: JsonAdapter<AgentDepositClientDto?> =
        moshi.adapter(AgentDepositClientDto::class.java, emptySet(), "client")

    /**
     * Types.newParameterizedType builds the full Map<String, Double> type so Moshi supplies a map
     * adapter whose values decode as boxed Double.
     */
    private val nullableMapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Double::class.javaObjectType,
            ),
            emptySet(),
            "agentBalances",
        )

    private val nullableAgentDepositDetailDtoAdapter: JsonAdapter<AgentDepositDetailDto?> =
        moshi.adapter(AgentDepositDetailDto::class.java, emptySet(), "deposit")

    /**
     * javaObjectType selects boxed java.lang.Double, which can hold null; this one delegate serves
     * amount, fee, totalDebit, balance and commission.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Moshi's Object adapter accepts any JSON value, so transactionId may come back as a String, a
     * Double for any number, a Boolean, a List, a Map or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "transactionId")

    private val nullableAgentDepositPreviewDtoAdapter: JsonAdapter<AgentDepositPreviewDto?> =
        moshi.adapter(AgentDepositPreviewDto::class.java, emptySet(), "preview")

    /**
     * 42 is the exact length of GeneratedJsonAdapter(AgentDepositResponse): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AgentDepositResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentDepositResponse {
        // Starts as false rather than null so the success!! below cannot fail; if the key is
        // absent, bit 0 stays set and the mask route decides the value.
        var success: Boolean? = false
        var step: String? = null
        var nextStep: String? = null
        var status: String? = null
        var operation: String? = null
        var client: AgentDepositClientDto? = null
        var agentBalances: Map<String, Double>? = null
        var deposit: AgentDepositDetailDto? = null
        var amount: Double? = null
        var fee: Double? = null
        var totalDebit: Double? = null
        var balance: Double? = null
        var currency: String? = null
        var reference: String? = null
        var transactionId: Any? = null
        var commission: Double? = null
        var message: String? = null
        var error: String? = null
        var preview: AgentDepositPreviewDto? = null

        // A set bit marks a property absent from the JSON, so its default value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together so the reader stays on the
                    // next key; they never touch the mask.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for success is rejected with an error naming the
                    // property and the reader's path, instead of being treated like an absent key.
                    success = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Nullable properties clear their bit even when the JSON value is null, so an
                    // explicit null reaches the constructor as null instead of being replaced by a
                    // default.
                    step = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nextStep = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    operation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    client = nullableAgentDepositClientDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    agentBalances = nullableMapOfStringDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    deposit = nullableAgentDepositDetailDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    totalDebit = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    transactionId = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    commission = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    preview = nullableAgentDepositPreviewDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 262144.inv()
                }
            }
        }
        reader.endObject()

        // -524288 is -1 with bits 0 to 18 cleared, meaning all nineteen keys appeared and no
        // default is needed. Example: a body with only success and amount leaves mask0 = -1 & ~1 &
        // ~256 = -258, which takes the reflective route.
        if (mask0 == -524288) {
            return AgentDepositResponse(
                success = success!!,
                step = step,
                nextStep = nextStep,
                status = status,
                operation = operation,
                client = client,
                agentBalances = agentBalances,
                deposit = deposit,
                amount = amount,
                fee = fee,
                totalDebit = totalDebit,
                balance = balance,
                currency = currency,
                reference = reference,
                transactionId = transactionId,
                commission = commission,
                message = message,
                error = error,
                preview = preview,
            )
        } else {
            // The types must match the default-arguments constructor exactly: primitive boolean,
            // boxed Double, raw Map, then the Int mask and the marker type; adding, removing or
            // reordering a property means updating this list, options, the bits and the
            // newInstance arguments together.
            val localConstructor: Constructor<AgentDepositResponse> = this.constructorRef
                ?: AgentDepositResponse::class.java
                    .getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        AgentDepositClientDto::class.java,
                        Map::class.java,
                        AgentDepositDetailDto::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Any::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        AgentDepositPreviewDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                    .also { this.constructorRef = it }
            // The constructor substitutes the default for each parameter whose bit is still set in
            // mask0, and the trailing null fills the marker slot; anything the constructor throws
            // arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                success,
                step,
                nextStep,
                status,
                operation,
                client,
                agentBalances,
                deposit,
                amount,
                fee,
                totalDebit,
                balance,
                currency,
                reference,
                transactionId,
                commission,
                message,
                error,
                preview,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AgentDepositResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as options, null ones included; whether a null
        // property's key actually appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("step")
        nullableStringAdapter.toJson(writer, value_.step)
        writer.name("nextStep")
        nullableStringAdapter.toJson(writer, value_.nextStep)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("operation")
        nullableStringAdapter.toJson(writer, value_.operation)
        writer.name("client")
        nullableAgentDepositClientDtoAdapter.toJson(writer, value_.client)
        writer.name("agentBalances")
        nullableMapOfStringDoubleAdapter.toJson(writer, value_.agentBalances)
        writer.name("deposit")
        nullableAgentDepositDetailDtoAdapter.toJson(writer, value_.deposit)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("totalDebit")
        nullableDoubleAdapter.toJson(writer, value_.totalDebit)
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("transactionId")
        nullableAnyAdapter.toJson(writer, value_.transactionId)
        writer.name("commission")
        nullableDoubleAdapter.toJson(writer, value_.commission)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("preview")
        nullableAgentDepositPreviewDtoAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }
}
