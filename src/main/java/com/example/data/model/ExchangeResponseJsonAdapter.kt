/*
 * Converts exchange responses between JSON and ExchangeResponse, where only success is required
 * and the other eleven properties are nullable and have defaults. fromJson reads each known key
 * into a local and records in a bitmask which optional keys appeared. If all of them appeared, it
 * calls the primary constructor directly. Otherwise it calls, through reflection, the Kotlin
 * constructor that fills in defaults, so absent properties get their declared values. That
 * constructor is looked up once and cached in constructorRef, while toJson writes all twelve keys
 * on every call.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ExchangeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeResponse>() {

    /**
     * Volatile makes a constructor found by one thread visible to later calls on other threads.
     * Two threads arriving together may both look it up, and the last write simply stands.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeResponse>? = null

    /**
     * The positions here are the indexes that selectName returns, and the bit cleared for index n
     * is 1 shl n, so index 1 clears 0x2 and index 11 clears 0x800. Inserting a name would shift
     * both the branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success", "reference", "transactionId", "amount", "fromCurrency",
        "toCurrency", "rate", "toAmount", "fee", "senderNewBalance", "message", "error"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reference")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "transactionId")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeResponse)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExchangeResponse {
        var success: Boolean? = null
        var reference: String? = null
        var transactionId: Long? = null
        var amount: Double? = null
        var fromCurrency: String? = null
        var toCurrency: String? = null
        var rate: Double? = null
        var toAmount: Double? = null
        var fee: Double? = null
        var senderNewBalance: Double? = null
        var message: String? = null
        var error: String? = null

        // A set bit marks an optional property that was absent and takes its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // success alone is non-null. An explicit null is rejected here, and an absent
                    // key is rejected as missing when the object is built.
                    if (success == null) throw Util.unexpectedNull("success", "success", reader)
                }
                // An explicit JSON null still clears the bit, so a key that is present with null
                // yields null and not the property's default.
                1 -> { reference = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { transactionId = nullableLongAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { amount = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { fromCurrency = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { toCurrency = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                6 -> { rate = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0x40.inv() }
                7 -> { toAmount = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0x80.inv() }
                8 -> { fee = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0x100.inv() }
                9 -> { senderNewBalance = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 0x200.inv() }
                10 -> { message = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x400.inv() }
                11 -> { error = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x800.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4095 is -1 with bits 0x2 through 0x800 cleared, which means all eleven optional keys
        // were present. Bit 0x1 is never cleared because success has no default. For example, a
        // response lacking only "error" leaves 0x800 set, mask0 becomes -2047, and the reflective
        // path runs.
        if (mask0 == -4095) {
            return ExchangeResponse(
                success = success ?: throw Util.missingProperty("success", "success", reader),
                reference = reference,
                transactionId = transactionId,
                amount = amount,
                fromCurrency = fromCurrency,
                toCurrency = toCurrency,
                rate = rate,
                toAmount = toAmount,
                fee = fee,
                senderNewBalance = senderNewBalance,
                message = message,
                error = error
            )
        }

        // The parameter types mirror the primary constructor plus an Int mask and the marker type,
        // which is the signature Kotlin gives the constructor that applies defaults. The
        // reflective lookup happens only on the first call that needs it.
        val constructor: Constructor<ExchangeResponse> = this.constructorRef
            ?: ExchangeResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType, Double::class.javaObjectType,
                String::class.java, String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Kotlin applies the declared default for each optional property whose bit is still set in
        // mask0 and uses the passed value for the rest. The trailing null fills the marker
        // parameter. success is checked before the call, so a missing key still reports
        // missingProperty.
        return constructor.newInstance(
            success ?: throw Util.missingProperty("success", "success", reader),
            reference, transactionId, amount, fromCurrency, toCurrency, rate, toAmount, fee, senderNewBalance, message, error,
            mask0, null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExchangeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null. Whether such nulls appear in the
        // output is left to the writer's null-serialization setting.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("transactionId")
        nullableLongAdapter.toJson(writer, value_.transactionId)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("fromCurrency")
        nullableStringAdapter.toJson(writer, value_.fromCurrency)
        writer.name("toCurrency")
        nullableStringAdapter.toJson(writer, value_.toCurrency)
        writer.name("rate")
        nullableDoubleAdapter.toJson(writer, value_.rate)
        writer.name("toAmount")
        nullableDoubleAdapter.toJson(writer, value_.toAmount)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("senderNewBalance")
        nullableDoubleAdapter.toJson(writer, value_.senderNewBalance)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
