/*
 * Converts UsdtBalanceResponse to and from JSON objects with Moshi. fromJson reads keys in any
 * order, parses each value with the adapter for its type, and clears one bit of mask0 for each key
 * it sees. The final mask decides between the plain constructor and a defaults constructor that is
 * found by reflection and cached in constructorRef. toJson writes all nine keys in a fixed order.
 * The key order in options, the when branches and the mask bits must stay aligned, because index n
 * maps to bit n.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsdtBalanceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsdtBalanceResponse>() {
    /**
     * selectName returns a key's index in this list, or -1 for any other name, so index 0 is
     * success and index 8 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "currency", "network",
            "address", "balance", "onChainBalance", "source", "error", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "success")

    /**
     * One adapter serves every property of its type, so this one handles all six string fields,
     * from currency to message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "currency")

    /**
     * balance uses the primitive double type. onChainBalance below uses the boxed type, which lets
     * a JSON null through for that property.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "balance")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "onChainBalance")

    @Volatile
    private var constructorRef: Constructor<UsdtBalanceResponse>? = null

    /**
     * Capacity 41 is the exact length: 21 characters of prefix, 19 of type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("UsdtBalanceResponse").append(')') }

    override fun fromJson(reader: JsonReader): UsdtBalanceResponse {
        // When a key is missing, the initial false or 0.0 is only a placeholder, because its mask
        // bit stays set and the constructor supplies the default instead.
        var success: Boolean? = false
        var currency: String? = null
        var network: String? = null
        var address: String? = null
        var balance: Double? = 0.0
        var onChainBalance: Double? = null
        var source: String? = null
        var error: String? = null
        var message: String? = null
        // All bits start set, and a set bit among the low nine means that parameter was absent
        // from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // success
                    success = booleanAdapter.fromJson(reader) ?: throw
                            // A JSON null for this non-null property fails with a data exception
                            // naming the property and reader path instead of storing null.
                            Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // currency
                    currency = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit JSON null is
                    // kept as null rather than treated as absent.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // network
                    network = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // address
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // balance
                    balance = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("balance", "balance", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // onChainBalance
                    onChainBalance = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // source
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // message
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask matches only when all nine low bits are cleared. For example, a body with only
        // success and balance leaves 0xffffffee and takes the reflective branch.
        if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UsdtBalanceResponse(
                success = success as Boolean,
                currency = currency,
                network = network,
                address = address,
                balance = balance as Double,
                onChainBalance = onChainBalance,
                source = source,
                error = error,
                message = message
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UsdtBalanceResponse> =
                this.constructorRef ?: UsdtBalanceResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Double::class.javaPrimitiveType, Double::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask argument tells the constructor which slots to replace with defaults, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                success,
                currency,
                network,
                address,
                balance,
                onChainBalance,
                source,
                error,
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UsdtBalanceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and the writer's serializeNulls
        // setting decides whether a null-valued key appears.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("network")
        nullableStringAdapter.toJson(writer, value_.network)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("balance")
        doubleAdapter.toJson(writer, value_.balance)
        writer.name("onChainBalance")
        nullableDoubleAdapter.toJson(writer, value_.onChainBalance)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
