/*
 * Converts UsdtTransferRequest to and from JSON with Moshi, using one non-null String adapter for
 * all four fields. amount, recipientAddress and pin are required: an explicit JSON null raises an
 * unexpected-null error at once, and absence raises a missing-property error after the object
 * closes. Only currency is tracked in the bit mask, because it alone has a default. When currency
 * is absent, a cached defaults-aware constructor builds the object so that it becomes USDT.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsdtTransferRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UsdtTransferRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency", "recipientAddress", "pin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "amount",
    )

    @Volatile
    private var constructorRef: Constructor<UsdtTransferRequest>? = null

    /**
     * 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("UsdtTransferRequest").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): UsdtTransferRequest {
        var amount: String? = null
        var currency: String? = null
        var recipientAddress: String? = null
        var pin: String? = null
        // Only bit 1, for currency, is ever cleared; the required fields are checked for null
        // instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "amount",
                        reader,
                    )
                }
                1 -> {
                    // An explicit null currency is rejected rather than falling back to the
                    // default.
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currency",
                        "currency",
                        reader,
                    )
                    mask0 = mask0 and 0x0000002.inv()
                }
                2 -> {
                    recipientAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "recipientAddress",
                        "recipientAddress",
                        reader,
                    )
                }
                3 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pin",
                        "pin",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // A body containing currency clears bit 1, leaving 0xfffffffd, and the primary constructor
        // runs; without currency mask0 stays -1 and the else branch runs.
        if (mask0 == 0xfffffffd.toInt()) {
            return UsdtTransferRequest(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency!!,
                recipientAddress = recipientAddress ?: throw Util.missingProperty("recipientAddress", "recipientAddress", reader),
                pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                    ?: UsdtTransferRequest::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, kotlin.jvm.internal.DefaultConstructorMarker::class.java).also { constructorRef = it }
            // Six slots: the four properties, then the mask and the null marker argument that the
            // constructor signature requires.
            val components = arrayOfNulls<Any?>(6)
            components[0] = amount ?: throw Util.missingProperty("amount", "amount", reader)
            // Null here when currency was absent; bit 1 still set in mask0 makes the constructor
            // substitute USDT.
            components[1] = currency
            components[2] = recipientAddress ?: throw Util.missingProperty("recipientAddress", "recipientAddress", reader)
            components[3] = pin ?: throw Util.missingProperty("pin", "pin", reader)
            components[4] = mask0
            components[5] = null
            return localConstructor.newInstance(*components)
        }
    }

    /**
     * All four fields, pin included, are always written, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value_: UsdtTransferRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("recipientAddress")
        stringAdapter.toJson(writer, value_.recipientAddress)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.endObject()
    }
}
