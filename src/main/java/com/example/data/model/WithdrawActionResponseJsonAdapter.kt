/*
 * Converts WithdrawActionResponse to and from JSON with Moshi, handing each field to a delegate
 * adapter for its type that is fetched once from the Moshi instance at construction. fromJson
 * reads keys in any order into local variables and records in a bit mask which optional keys it
 * saw. It then builds the object through the primary constructor when every key appeared, or
 * through a reflected defaults constructor so absent keys take their declared defaults. toJson
 * writes every property back in a fixed order. The options table, the when branches and the mask
 * bits must stay aligned by index.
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
 * Every delegate is resolved in the property initializers below, so the given Moshi must already
 * be able to supply adapters for TargetProfile and PreviewError when this adapter is created.
 */
class WithdrawActionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WithdrawActionResponse>() {
    /**
     * selectName returns a key's position in this list, so position i picks branch i in fromJson
     * and, for i from 1 to 18, the mask bit 1 shl i; reordering or inserting a name shifts all
     * three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "operationId",
            "operation", "step", "nextStep", "target", "amount", "fee", "totalDebit", "currency",
            "balance", "missingAmount", "otpChannels", "otpSent", "destination", "reference",
            "commission", "error", "preview")

    /**
     * Delegate for the required success key; fromJson rejects any null it yields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    /**
     * One String? delegate serves all eight string fields, not only operationId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "operationId")

    private val nullableTargetProfileAdapter: JsonAdapter<TargetProfile?> =
            moshi.adapter(TargetProfile::class.java, emptySet(), "target")

    /**
     * javaObjectType requests the boxed Double so a value can be null; this one delegate serves
     * all six numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Types.newParameterizedType keeps the String element type, so list elements are read as
     * strings rather than untyped values.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "otpChannels")

    /**
     * Boxed Boolean, unlike success, so that a missing or null otpSent can stay null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "otpSent")

    private val nullablePreviewErrorAdapter: JsonAdapter<PreviewError?> =
            moshi.adapter(PreviewError::class.java, emptySet(), "preview")

    @Volatile
    private var constructorRef: Constructor<WithdrawActionResponse>? = null

    /**
     * The 44 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WithdrawActionResponse").append(')') }

    public override fun fromJson(reader: JsonReader): WithdrawActionResponse {
        // Every local starts null so an absent key can be told apart from a read value; only
        // success is checked after the loop, and the rest are passed on as read.
        var success: Boolean? = null
        var operationId: String? = null
        var operation: String? = null
        var step: String? = null
        var nextStep: String? = null
        var target: TargetProfile? = null
        var amount: Double? = null
        var fee: Double? = null
        var totalDebit: Double? = null
        var currency: String? = null
        var balance: Double? = null
        var missingAmount: Double? = null
        var otpChannels: List<String>? = null
        var otpSent: Boolean? = null
        var destination: String? = null
        var reference: String? = null
        var commission: Double? = null
        var error: String? = null
        var preview: PreviewError? = null
        // -1 sets every bit, which tells the defaults constructor to use the default for each
        // parameter. Each optional key clears its own bit when seen, even if its value is JSON
        // null, so an explicit null overrides a declared default. A repeated key is read again and
        // its last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader lands on the next
                    // key; unknown keys are ignored, not rejected.
                    reader.skipValue()
                }
                // A JSON null for success fails here with unexpectedNull, while an absent success
                // fails only after the object ends, with missingProperty; no mask bit is cleared
                // because the value is checked directly.
                0 -> {
                    // success
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                1 -> {
                    // operationId
                    operationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // operation
                    operation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // step
                    step = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // nextStep
                    nextStep = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // target
                    target = nullableTargetProfileAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // amount
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // fee
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // totalDebit
                    totalDebit = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // currency
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // balance
                    balance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    // missingAmount
                    missingAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // otpChannels
                    otpChannels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // otpSent
                    otpSent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    // destination
                    destination = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // reference
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    // commission
                    commission = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    // preview
                    preview = nullablePreviewErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
            }
        }
        // Consumes the closing brace, so a malformed object throws here before anything is built.
        reader.endObject()
        // 0xfff80001 is -1 with bits 1 through 18 cleared, the state after all eighteen optional
        // keys were read. Example: a body with only success and amount leaves mask0 at 0xffffffbf,
        // which differs, so the else branch runs and every optional parameter except amount takes
        // its default.
        if (mask0 == 0xfff80001.toInt()) {
            // All parameters with default values are present
            return WithdrawActionResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                operationId = operationId,
                operation = operation,
                step = step,
                nextStep = nextStep,
                target = target,
                amount = amount,
                fee = fee,
                totalDebit = totalDebit,
                currency = currency,
                balance = balance,
                missingAmount = missingAmount,
                otpChannels = otpChannels,
                otpSent = otpSent,
                destination = destination,
                reference = reference,
                commission = commission,
                error = error,
                preview = preview
            )
        } else {
            // Use the synthetic defaults constructor so missing values take their defaults
            val localConstructor: Constructor<WithdrawActionResponse> = this.constructorRef
                    ?: WithdrawActionResponse::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        TargetProfile::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        PreviewError::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the constructor's declared order, then mask0 and a null marker, and
            // the constructor substitutes defaults for parameters whose bit is still set.
            // getDeclaredConstructor throws NoSuchMethodException if the type list above stops
            // matching the class, and newInstance wraps a constructor exception in
            // InvocationTargetException.
            return localConstructor.newInstance(
                success ?: throw Util.missingProperty("success", "success", reader),
                operationId,
                operation,
                step,
                nextStep,
                target,
                amount,
                fee,
                totalDebit,
                currency,
                balance,
                missingAmount,
                otpChannels,
                otpSent,
                destination,
                reference,
                commission,
                error,
                preview,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all nineteen keys in one fixed order no matter how the object was read; whether
     * null-valued keys appear in the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: WithdrawActionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        // success is a primitive boolean in the constructor, so a value is always written for it.
        booleanAdapter.toJson(writer, value_.success)
        writer.name("operationId")
        nullableStringAdapter.toJson(writer, value_.operationId)
        writer.name("operation")
        nullableStringAdapter.toJson(writer, value_.operation)
        writer.name("step")
        nullableStringAdapter.toJson(writer, value_.step)
        writer.name("nextStep")
        nullableStringAdapter.toJson(writer, value_.nextStep)
        writer.name("target")
        nullableTargetProfileAdapter.toJson(writer, value_.target)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("totalDebit")
        nullableDoubleAdapter.toJson(writer, value_.totalDebit)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("missingAmount")
        nullableDoubleAdapter.toJson(writer, value_.missingAmount)
        writer.name("otpChannels")
        nullableListOfStringAdapter.toJson(writer, value_.otpChannels)
        writer.name("otpSent")
        nullableBooleanAdapter.toJson(writer, value_.otpSent)
        writer.name("destination")
        nullableStringAdapter.toJson(writer, value_.destination)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("commission")
        nullableDoubleAdapter.toJson(writer, value_.commission)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("preview")
        nullablePreviewErrorAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }
}
