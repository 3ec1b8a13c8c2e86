/*
 * Converts WithdrawActionRequest objects to and from JSON objects with twelve named properties, of
 * which only operation and action are required strings. Reading walks the object once and matches
 * each name against a fixed option list. It hands each value to a shared String, nullable String
 * or nullable Double adapter, and records in a bit mask which optional properties appeared. That
 * mask then chooses between the primary constructor and a defaults constructor, which is looked up
 * by reflection and cached across calls. Writing emits every property in one fixed order through
 * the same adapters.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [WithdrawActionRequest].
 */
class WithdrawActionRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WithdrawActionRequest>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the when
     * branches and the mask bits depend on this order, and reordering names means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "operation",
        "action",
        "operationId",
        "agentWalletId",
        "clientWalletId",
        "phone",
        "identifier",
        "currency",
        "amount",
        "pin",
        "channel",
        "otp",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "operation")
    /**
     * One instance serves all ten optional string properties, and an explicit JSON null reads back
     * as null instead of failing.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "operationId")
    private val optionalDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Caches the reflective constructor lookup; two threads may both perform the lookup, but each
     * stores an equivalent constructor, so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<WithdrawActionRequest>? = null

    /**
     * Duplicate keys are allowed and the last value wins, since each branch simply overwrites its
     * local variable.
     */
    override fun fromJson(reader: JsonReader): WithdrawActionRequest {
        var operation: String? = null
        var action: String? = null
        var operationId: String? = null
        var agentWalletId: String? = null
        var clientWalletId: String? = null
        var phone: String? = null
        var identifier: String? = null
        var currency: String? = null
        var amount: Double? = null
        var pin: String? = null
        var channel: String? = null
        var otp: String? = null

        reader.beginObject()
        // Each cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for names not in options, so unknown properties are
                    // discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // The String adapter yields null for a JSON null, which is rejected here for a
                // required property; absence is caught later by missingProperty instead.
                0 -> operation = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("operation", "operation", reader)

                1 -> action = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)

                2 -> {
                    operationId = optionalStringAdapter.fromJson(reader)
                    // Bit n is cleared for option index n, so operationId at index 2 clears bit 2,
                    // while bits 0 and 1 belong to the required properties and are never cleared.
                    // An explicit null still clears its bit, so the property becomes null rather
                    // than its default.
                    mask0 = mask0 and 0b11111111_11111111_11111111_11111011.toInt()
                }

                3 -> {
                    agentWalletId = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111111_11110111.toInt()
                }

                4 -> {
                    clientWalletId = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111111_11101111.toInt()
                }

                5 -> {
                    phone = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111111_11011111.toInt()
                }

                6 -> {
                    identifier = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111111_10111111.toInt()
                }

                7 -> {
                    currency = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111111_01111111.toInt()
                }

                8 -> {
                    // Integer JSON numbers such as 50 are read as 50.0 here, because the adapter
                    // produces a Double.
                    amount = optionalDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111110_11111111.toInt()
                }

                9 -> {
                    pin = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111101_11111111.toInt()
                }

                10 -> {
                    channel = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11111011_11111111.toInt()
                }

                11 -> {
                    otp = optionalStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b11111111_11111111_11110111_11111111.toInt()
                }
            }
        }
        // Fails if the object is not closed properly, before any instance is built.
        reader.endObject()

        // All optional properties present: the primary constructor can be used directly.
        if (mask0 == 0b11111111_11111111_11110000_00000011.toInt()) {
            // Operation and action can still be absent here, because their bits never change, so
            // the missing-property checks are still needed.
            return WithdrawActionRequest(
                operation = operation ?: throw Util.missingProperty(
                    "operation", "operation", reader
                ),
                action = action ?: throw Util.missingProperty(
                    "action", "action", reader
                ),
                operationId = operationId,
                agentWalletId = agentWalletId,
                clientWalletId = clientWalletId,
                phone = phone,
                identifier = identifier,
                currency = currency,
                amount = amount,
                pin = pin,
                channel = channel,
                otp = otp,
            )
        }

        // Otherwise use the synthetic defaults constructor so missing properties get their defaults.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef
            ?: WithdrawActionRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Each set bit in mask0 tells the defaults constructor to ignore the passed value and use
        // the property's default. For example, if only amount is absent, bit 8 stays set and
        // amount gets its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            operation ?: throw Util.missingProperty("operation", "operation", reader),
            action ?: throw Util.missingProperty("action", "action", reader),
            operationId,
            agentWalletId,
            clientWalletId,
            phone,
            identifier,
            currency,
            amount,
            pin,
            channel,
            otp,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WithdrawActionRequest?) {
        // A null request is rejected instead of written as JSON null, so callers must wrap this
        // adapter to write nullable values.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All twelve names are written every time; whether null optional values appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("operation")
        stringAdapter.toJson(writer, value_.operation)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("operationId")
        optionalStringAdapter.toJson(writer, value_.operationId)
        writer.name("agentWalletId")
        optionalStringAdapter.toJson(writer, value_.agentWalletId)
        writer.name("clientWalletId")
        optionalStringAdapter.toJson(writer, value_.clientWalletId)
        writer.name("phone")
        optionalStringAdapter.toJson(writer, value_.phone)
        writer.name("identifier")
        optionalStringAdapter.toJson(writer, value_.identifier)
        writer.name("currency")
        optionalStringAdapter.toJson(writer, value_.currency)
        writer.name("amount")
        optionalDoubleAdapter.toJson(writer, value_.amount)
        writer.name("pin")
        optionalStringAdapter.toJson(writer, value_.pin)
        writer.name("channel")
        optionalStringAdapter.toJson(writer, value_.channel)
        writer.name("otp")
        optionalStringAdapter.toJson(writer, value_.otp)
        writer.endObject()
    }

    /**
     * This label is only used to identify the adapter when it is printed or logged.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(WithdrawActionRequest)"
}
