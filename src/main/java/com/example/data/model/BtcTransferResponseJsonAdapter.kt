/*
 * Converts BtcTransferResponse to and from JSON with Moshi, matching each key by its index in one
 * options table. Reading walks the object once, storing each known value and clearing one bit of a
 * mask for every key seen, while unknown keys are skipped. When every key was present the primary
 * constructor is called directly. Otherwise a reflective defaults constructor, looked up once and
 * cached, receives the mask so that absent properties take their declared defaults. Writing emits
 * all twelve keys in the same order as the table.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BtcTransferResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BtcTransferResponse>() {
    /**
     * Holds the cached defaults constructor; volatile so a value stored by one thread is seen by
     * others, and two racing lookups would only store the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<BtcTransferResponse>? = null

    /**
     * Key order here fixes the index selectName returns, the when branch and the mask bit: index n
     * clears bit 1 shl n, so reordering keys without changing those branches breaks decoding.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "status",
        "message",
        "referenceCode",
        "currency",
        "amount",
        "fee",
        "totalDebited",
        "totalDebit",
        "data",
        "error",
        "availableBalance"
    )

    /**
     * Boolean is read as a primitive because success is the only non-nullable property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Uses the boxed Double so a JSON null decodes to null for the four numeric properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    private val nullableBtcTransferDataDtoAdapter: JsonAdapter<BtcTransferDataDto?> = moshi.adapter(BtcTransferDataDto::class.java, emptySet(), "data")

    /**
     * Capacity 41 is the exact length of the resulting GeneratedJsonAdapter(BtcTransferResponse)
     * string.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BtcTransferResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BtcTransferResponse {
        // False is only a placeholder: if the key is absent, bit 0 stays set and the constructor's
        // default of true is used instead.
        var success: Boolean? = false
        var status: String? = null
        var message: String? = null
        var referenceCode: String? = null
        var currency: String? = null
        var amount: Double? = null
        var fee: Double? = null
        var totalDebited: Double? = null
        var totalDebit: Double? = null
        var data: BtcTransferDataDto? = null
        var error: String? = null
        var availableBalance: Double? = null
        // All bits set means every property starts as "use the default"; each key that is read
        // clears its own bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(this.options)

            when (index) {
                -1 -> {
                    // Unrecognised keys are dropped together with their value, so extra fields in
                    // the reply don't fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = this.booleanAdapter.fromJson(reader)
                    // An explicit null is refused for the non-nullable success property;
                    // Util.unexpectedNull builds an exception naming the property and the reader
                    // path.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already clear changes nothing.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    referenceCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // A key present with null still clears its bit, so "currency": null keeps null
                    // rather than falling back to BTC.
                    currency = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    amount = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    fee = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    totalDebited = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    totalDebit = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    data = this.nullableBtcTransferDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    error = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    availableBalance = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
            }
        }
        reader.endObject()
        // All twelve bits cleared: every property was present in the JSON.
        if (mask0 == -4096) {
            return BtcTransferResponse(
                success = success!!,
                status = status,
                message = message,
                referenceCode = referenceCode,
                currency = currency,
                amount = amount,
                fee = fee,
                totalDebited = totalDebited,
                totalDebit = totalDebit,
                data = data,
                error = error,
                availableBalance = availableBalance
            )
        }
        // Otherwise use the synthetic defaults constructor; set bits in mask0 select default values.
        var localConstructor = this.constructorRef
        if (localConstructor == null) {
            val c = BtcTransferResponse::class.java
            // The parameter types mirror the twelve properties, followed by an Int mask and the
            // marker type, matching the synthetic constructor Kotlin emits for default arguments.
            localConstructor = c.getDeclaredConstructor(
                *kotlin.arrayOf<Class<*>>(
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    BtcTransferDataDto::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
            ).also {
                this.constructorRef = it
            }
        }
        // Example: with only success and amount in the JSON, the low twelve bits of mask0 are
        // 0xFFF minus 1 and 32, giving 0xFDE, so the other ten properties take their defaults; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            success,
            status,
            message,
            referenceCode,
            currency,
            amount,
            fee,
            totalDebited,
            totalDebit,
            data,
            error,
            availableBalance,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: BtcTransferResponse?) {
        // Null values are refused here; wrapping the adapter with nullSafe makes it write JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null entries appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("success")
        this.booleanAdapter.toJson(writer, value.success)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value.message)
        writer.name("referenceCode")
        this.nullableStringAdapter.toJson(writer, value.referenceCode)
        writer.name("currency")
        this.nullableStringAdapter.toJson(writer, value.currency)
        writer.name("amount")
        this.nullableDoubleAdapter.toJson(writer, value.amount)
        writer.name("fee")
        this.nullableDoubleAdapter.toJson(writer, value.fee)
        writer.name("totalDebited")
        this.nullableDoubleAdapter.toJson(writer, value.totalDebited)
        writer.name("totalDebit")
        this.nullableDoubleAdapter.toJson(writer, value.totalDebit)
        writer.name("data")
        this.nullableBtcTransferDataDtoAdapter.toJson(writer, value.data)
        writer.name("error")
        this.nullableStringAdapter.toJson(writer, value.error)
        writer.name("availableBalance")
        this.nullableDoubleAdapter.toJson(writer, value.availableBalance)
        writer.endObject()
    }
}
