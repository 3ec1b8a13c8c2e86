/*
 * Reads and writes AgentDepositRequest as a JSON object through Moshi, matching the seven keys by
 * index in a fixed options table. step is required: a JSON null for it fails at once, and an
 * absent key fails after the object is closed. The other keys clear mask bits as they are read. A
 * full set allows the direct constructor; otherwise a cached reflective constructor supplies the
 * class defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentDepositRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AgentDepositRequest>() {
    /**
     * Index 0 is step and 6 is clientRef, and each optional index i clears bit i of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("step", "clientWalletId",
        "phone", "currency", "amount", "pin", "clientRef")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "step")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "clientWalletId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Cached after the first object that lacks an optional key; a concurrent race only repeats the
     * lookup.
     */
    @Volatile private var constructorRef: Constructor<AgentDepositRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AgentDepositRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AgentDepositRequest {
        var step: String? = null
        var clientWalletId: String? = null
        var phone: String? = null
        var currency: String? = null
        var amount: Double? = null
        var pin: String? = null
        var clientRef: String? = null
        // Starts with all bits set. Bit 0 belongs to step and is never cleared, because step has
        // no default to choose.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for step throws here, before the object is finished, and
                    // the error names the reader's current path.
                    step = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("step", "step", reader)
                }
                1 -> {
                    clientWalletId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    clientRef = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // Clearing bits 1 to 6 from -1 leaves -127, so this branch runs only when every optional
        // key was read.
        if (mask0 == -127) {
            return AgentDepositRequest(
                    step = step ?: throw Util.missingProperty("step", "step", reader),
                    clientWalletId = clientWalletId,
                    phone = phone,
                    currency = currency,
                    amount = amount,
                    pin = pin,
                    clientRef = clientRef,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the defaults constructor taking the values, the mask and a marker. For
                // example, if only step and amount were read, the mask is -17, so clientWalletId,
                // phone, currency, pin and clientRef take their declared defaults.
                localConstructor = AgentDepositRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Double::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                    step ?: throw Util.missingProperty("step", "step", reader), clientWalletId,
                    phone, currency, amount, pin, clientRef, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AgentDepositRequest?) {
        if (value_ == null) {
            // Keys are written in declaration order; whether null optional values appear depends
            // on the writer's serializeNulls setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step")
        stringAdapter.toJson(writer, value_.step)
        writer.name("clientWalletId")
        nullableStringAdapter.toJson(writer, value_.clientWalletId)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, value_.pin)
        writer.name("clientRef")
        nullableStringAdapter.toJson(writer, value_.clientRef)
        writer.endObject()
    }
}
