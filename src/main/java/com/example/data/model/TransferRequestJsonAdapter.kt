/*
 * Converts TransferRequest to and from JSON objects through Moshi. fromJson requires amount and
 * currency and treats the other five keys as optional and nullable, clearing one mask bit for each
 * optional key it sees. If all five appeared, the constructor is called directly; otherwise a
 * cached reflective call lets the declared null defaults fill the gaps. toJson writes all seven
 * properties in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see TransferRequest
 */
class TransferRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferRequest>() {
    /**
     * selectName indices follow this order and drive the when in fromJson, and mask bit n belongs
     * to the property at index n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "receiverWalletId",
            "recipientAddress", "amount", "currency", "pin", "preview")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "userId")

    /**
     * Shared by receiverWalletId, recipientAddress and pin. The boxed type reads a JSON null as a
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.javaObjectType, emptySet(), "receiverWalletId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "currency")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "preview")

    @Volatile
    private var constructorRef: Constructor<TransferRequest>? = null

    /**
     * 37 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("TransferRequest").append(')') }

    override fun fromJson(reader: JsonReader): TransferRequest {
        var userId: Long? = null
        var receiverWalletId: String? = null
        var recipientAddress: String? = null
        var amount: Double? = null
        var currency: String? = null
        var pin: String? = null
        var preview: Boolean? = null
        // Every bit starts set. Reading userId, receiverWalletId, recipientAddress, pin or preview
        // clears bit 0, 1, 2, 5 or 6 respectively, even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values. A repeated key keeps
            // the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    receiverWalletId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    recipientAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                // amount and currency have no mask bit: a JSON null throws here, and an absent key
                // throws after the loop through missingProperty.
                3 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                4 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency", "currency", reader)
                5 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    preview = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff98 is all ones minus 0x67 (0x01+0x02+0x04+0x20+0x40), so it means every optional
        // key was present. Example: {"amount":5,"currency":"X","pin":"1"} clears only 0x20, giving
        // 0xffffffdf, so the reflective branch runs.
        return if (mask0 == 0xffffff98.toInt()) {
            TransferRequest(
                userId = userId,
                receiverWalletId = receiverWalletId,
                recipientAddress = recipientAddress,
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                pin = pin,
                preview = preview
            )
        } else {
            // In that example, bits 0, 1, 2 and 6 are still set, so Kotlin uses the declared null
            // defaults for userId, receiverWalletId, recipientAddress and preview. The result
            // therefore matches passing those nulls directly. The trailing null fills the marker
            // parameter.
            @Suppress("DEPRECATION")
            (constructorRef ?: TransferRequest::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                    String::class.java, String::class.java, Double::class.javaPrimitiveType,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }).newInstance(
                userId,
                receiverWalletId,
                recipientAddress,
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                pin,
                preview,
                mask0,
                null
            )
        }
    }

    /**
     * A null TransferRequest throws, so callers that need nulls wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TransferRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is named and written, nulls included. The writer's serializeNulls setting
        // decides whether a null pin or preview appears as JSON null or is dropped.
        writer.beginObject()
        writer.name("userId")
        nullableLongAdapter.toJson(writer, value.userId)
        writer.name("receiverWalletId")
        nullableStringAdapter.toJson(writer, value.receiverWalletId)
        writer.name("recipientAddress")
        nullableStringAdapter.toJson(writer, value.recipientAddress)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value.pin)
        writer.name("preview")
        nullableBooleanAdapter.toJson(writer, value.preview)
        writer.endObject()
    }
}
