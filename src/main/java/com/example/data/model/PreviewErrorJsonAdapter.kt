/*
 * Converts between JSON objects and PreviewError values with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option list and reads its value through a shared
 * Double or String adapter. It clears one mask bit per key seen, and that mask picks either a
 * direct constructor call or a cached reflective one that fills in defaults. toJson always writes
 * all six keys in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreviewErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreviewError>() {
    /**
     * Key order fixes the index that selectName returns, and that index also picks the mask bit
     * cleared below, so reordering names shifts both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "fee", "totalDebit", "balance", "missingAmount", "message")

    /**
     * The boxed Double type lets a JSON null read as null, and one instance serves all five
     * numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "message")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("PreviewError").append(')') }

    @Volatile
    private var constructorRef: Constructor<PreviewError>? = null

    override fun fromJson(reader: JsonReader): PreviewError {
        var amount: Double? = null
        var fee: Double? = null
        var totalDebit: Double? = null
        var balance: Double? = null
        var missingAmount: Double? = null
        var message: String? = null
        // Starts with every bit set, and bit i is cleared when option i is read, even if its value
        // is null, so an explicit null is kept apart from an absent key.
        var mask0 = -1
        reader.beginObject()
            while (reader.hasNext()) {
              when (reader.selectName(options)) {
              -1 ->  {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
              0 ->  {
                // amount
                amount = nullableDoubleAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 ->  {
                // fee
                fee = nullableDoubleAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 ->  {
                // totalDebit
                totalDebit = nullableDoubleAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 ->  {
                // balance
                balance = nullableDoubleAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
              }
              4 ->  {
                // missingAmount
                missingAmount = nullableDoubleAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
              }
              5 ->  {
                // message
                message = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffdf.toInt()
              }
              else -> {}
            }
          }
        reader.endObject()
        // Equal only when all six low bits are cleared, meaning every key was present. Example:
        // JSON with only amount and message leaves 0xffffffde, so the else branch runs with the
        // bits for fee, totalDebit, balance and missingAmount still set.
        if (mask0 == 0xffffffc0.toInt()) {
            return PreviewError(
                     amount, fee, totalDebit, balance, missingAmount, message)
        } else {
            // This constructor takes the usual arguments plus an Int mask and a marker, and a set
            // bit tells Kotlin to use that parameter's declared default instead of the null
            // passed.
            val localConstructor: Constructor<PreviewError> = this.constructorRef ?:
                PreviewError::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                        Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                        Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(amount, fee, totalDebit, balance,
                    missingAmount, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PreviewError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields still get their name written, and whether the null then appears in the
        // output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("fee")
        nullableDoubleAdapter.toJson(writer, value_.fee)
        writer.name("totalDebit")
        nullableDoubleAdapter.toJson(writer, value_.totalDebit)
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("missingAmount")
        nullableDoubleAdapter.toJson(writer, value_.missingAmount)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
