/*
 * Converts between JSON objects and CardFeeResponse with Moshi. fromJson walks the object's keys
 * once and matches each against a fixed name table. It reads the value through one of three shared
 * adapters and clears one bit of a mask for each key it saw. When the object closes, the mask
 * decides between the plain constructor and a reflectively found defaults constructor that fills
 * in absent fields. toJson writes all nine keys back in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardFeeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardFeeResponse>() {

    /**
     * Index order is the contract with fromJson: selectName returns 0 for success through 8 for
     * error, and each branch and mask bit depends on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success",
        "price",
        "fee",
        "amount",
        "cost",
        "total",
        "currency",
        "fee_code",
        "error")

    /**
     * Non-nullable, so a JSON null under success reaches the elvis throw in fromJson instead of
     * being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Built for boxed Double so it can return null, and the five numeric fields share it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    /**
     * Looked up on the first read that lacks a key and reused afterwards; two threads racing only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardFeeResponse>? = null

    /**
     * 37 is exactly the length of GeneratedJsonAdapter(CardFeeResponse).
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("CardFeeResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): CardFeeResponse {
        var success: Boolean? = false
        var price: Double? = null
        var fee: Double? = null
        var amount: Double? = null
        var cost: Double? = null
        var total: Double? = null
        var currency: String? = null
        var feeCode: String? = null
        var error: String? = null
        // All bits start set, and each key found clears its own bit, bit 0 for success up to bit 8
        // for error; a bit still set marks a parameter that must take its constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested or not, so
                    // extra fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // success
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    // A repeated key only overwrites the variable, because its bit is already
                    // clear, so the last occurrence wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // price
                    price = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // fee
                    fee = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // amount
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // cost
                    cost = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // total
                    total = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // currency
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // fee_code
                    feeCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // With all nine keys present the mask is 0xfffffe00. Example: a body missing only currency
        // leaves bit 6 set, giving 0xfffffe40, so the else branch runs. success!! cannot fail,
        // since success starts false and is only assigned non-null.
        return if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CardFeeResponse(
                success = success!!,
                price = price,
                fee = fee,
                amount = amount,
                cost = cost,
                total = total,
                currency = currency,
                feeCode = feeCode,
                error = error
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CardFeeResponse> = this.constructorRef
                ?: CardFeeResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults, so values passed for those are ignored; the trailing null fills
            // the marker slot.
            localConstructor.newInstance(
                success,
                price,
                fee,
                amount,
                cost,
                total,
                currency,
                feeCode,
                error,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardFeeResponse?) {
        // Callers that need null handling wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written in table order, null fields included, and the writer's own settings
        // decide whether nulls appear.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("price")
        nullableDoubleAdapter.toJson(writer, value_.price)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("total")
        nullableDoubleAdapter.toJson(writer, value_.total)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("fee_code")
        nullableStringAdapter.toJson(writer, value_.feeCode)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
