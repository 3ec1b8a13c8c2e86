/*
 * Reads and writes WithdrawalConfirmRequest as a JSON object with the keys method, agent, amount,
 * currency, pin, country, operator and phone. fromJson walks the object once. It matches each name
 * against options by index and decodes the value with the String, Double or nullable String
 * adapter taken from the shared Moshi instance. The first five fields must be present and
 * non-null. The last three are tracked in a bit mask so that absent ones fall back to their
 * declared defaults. toJson writes all eight keys in a fixed order and needs a non-null value.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WithdrawalConfirmRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WithdrawalConfirmRequest>() {
    /**
     * The order of these names fixes the indices that selectName returns, so the when branches in
     * fromJson must keep the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("method", "agent", "amount",
            "currency", "pin", "country", "operator", "phone")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "method")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "country")

    @Volatile
    private var constructorRef: Constructor<WithdrawalConfirmRequest>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WithdrawalConfirmRequest").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): WithdrawalConfirmRequest {
        // Each set bit marks a constructor parameter that should take its default, with bit n
        // standing for parameter n, so country, operator and phone use 0x20, 0x40 and 0x80.
        var mask0 = -1
        var method: String? = null
        var agent: String? = null
        var amount: Double? = null
        var currency: String? = null
        var pin: String? = null
        var country: String? = null
        var operator: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here at once, while an
                    // absent field is only reported after the loop by missingProperty.
                    method = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("method", "method", reader)
                }
                1 -> {
                    agent = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("agent", "agent", reader)
                }
                2 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                            "amount", reader)
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currency", "currency", reader)
                }
                4 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pin", "pin",
                            reader)
                }
                5 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    operator = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff1f is -1 with bits 0x20, 0x40 and 0x80 cleared, which means all three optional
        // keys appeared. If only phone is missing, the mask is 0xffffff9f and the reflective
        // branch runs instead.
        if (mask0 == 0xffffff1f.toInt()) {
            // All parameters with defaults are present.
            return WithdrawalConfirmRequest(
                method = method ?: throw Util.missingProperty("method", "method", reader),
                agent = agent ?: throw Util.missingProperty("agent", "agent", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                pin = pin ?: throw Util.missingProperty("pin", "pin", reader),
                country = country,
                operator = operator,
                phone = phone,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WithdrawalConfirmRequest> =
                this.constructorRef ?:
                    WithdrawalConfirmRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Double::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The constructor receives all eight values plus the mask and a null marker.
            // Parameters whose bit is still set, such as phone when absent, take their defaults,
            // and the null passed for them is ignored.
            return localConstructor.newInstance(
                method ?: throw Util.missingProperty("method", "method", reader),
                agent ?: throw Util.missingProperty("agent", "agent", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency ?: throw Util.missingProperty("currency", "currency", reader),
                pin ?: throw Util.missingProperty("pin", "pin", reader),
                country,
                operator,
                phone,
                mask0,
                null, // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WithdrawalConfirmRequest?) {
        // This adapter cannot write a null value itself, and wrapping it with nullSafe makes the
        // wrapper write a JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("agent")
        stringAdapter.toJson(writer, value_.agent)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("pin")
        stringAdapter.toJson(writer, value_.pin)
        writer.name("country")
        // When country is null, whether the country key appears in the output depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("operator")
        nullableStringAdapter.toJson(writer, value_.operator)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
