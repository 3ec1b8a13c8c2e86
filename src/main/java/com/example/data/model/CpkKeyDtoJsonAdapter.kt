/*
 * Converts CpkKeyDto objects to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson decodes each known key with a type-specific adapter and clears one mask bit for every
 * defaulted property it finds. signature has no default, so it is tracked by its local value
 * instead. A complete object goes to the constructor directly. A partial one goes to a cached
 * reflective defaults constructor that applies the model's defaults for the bits left set. toJson
 * writes all nine properties in table order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CpkKeyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CpkKeyDto>() {
    /**
     * Each name's index, as returned by selectName, must match its when branch and mask bit in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "signature", "reference", "amount", "currency", "securityLevel",
        "status", "remainingAmount", "createdAt", "issuerId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "signature"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "reference"
    )

    /**
     * The primitive adapter serves the non-null amount; the nullable remainingAmount uses the
     * boxed adapter below.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(), "amount"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "remainingAmount"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "issuerId"
    )

    /**
     * Cached after the first partial object; volatile so the stored reference is visible across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<CpkKeyDto>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CpkKeyDto {
        var signature: String? = null
        var reference: String? = null
        // Starts at 0.0 only so the local has a value; if the key is absent, bit 0x04 stays set
        // and the constructor's own default applies.
        var amount: Double? = 0.0
        var currency: String? = null
        var securityLevel: String? = null
        var status: String? = null
        var remainingAmount: Double? = null
        var createdAt: String? = null
        var issuerId: Long? = null

        // Each cleared bit marks a defaulted property present in the JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // No mask bit is cleared here; presence is judged later by the local being
                // non-null.
                0 -> {
                    signature = stringAdapter.fromJson(reader)
                    if (signature == null) {
                        throw Util.unexpectedNull("signature", "signature", reader)
                    }
                }
                1 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x02.inv())
                }
                2 -> {
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                    mask0 = mask0 and (0x04.inv())
                }
                3 -> {
                    // currency, securityLevel and status are non-null: an explicit JSON null fails
                    // here rather than falling back to the default.
                    currency = stringAdapter.fromJson(reader)
                    if (currency == null) {
                        throw Util.unexpectedNull("currency", "currency", reader)
                    }
                    mask0 = mask0 and (0x08.inv())
                }
                4 -> {
                    securityLevel = stringAdapter.fromJson(reader)
                    if (securityLevel == null) {
                        throw Util.unexpectedNull("securityLevel", "securityLevel", reader)
                    }
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    remainingAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    issuerId = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
            }
        }
        reader.endObject()

        // -511 is ~0x1FE: bits 0x02 through 0x100 all cleared, so every defaulted key appeared.
        // Bit 0x01 is never cleared, so a missing signature must still be caught by this value
        // check.
        if (mask0 == -511) {
            if (signature == null) {
                throw Util.missingProperty("signature", "signature", reader)
            }
            // The casts and !! hold because each of these bits is cleared only after its value
            // passed a null check.
            return CpkKeyDto(
                signature = signature,
                reference = reference,
                amount = amount!!,
                currency = currency as String,
                securityLevel = securityLevel as String,
                status = status as String,
                remainingAmount = remainingAmount,
                createdAt = createdAt,
                issuerId = issuerId
            )
        }

        // Example: JSON holding only signature and amount leaves mask0 = -1 & ~0x04 = -5. Bits
        // 0x08, 0x10 and 0x20 stay set, so currency, securityLevel and status become USD, none and
        // active.
        var ctor = constructorRef
        if (ctor == null) {
            // Parameters are the nine properties in declaration order, then the int mask and the
            // marker type, matching the model's defaults constructor.
            ctor = CpkKeyDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }

        // Needed on this path too, because the mask never records signature; without it a missing
        // key would reach the constructor as null.
        if (signature == null) {
            throw Util.missingProperty("signature", "signature", reader)
        }

        // The final null fills the marker parameter.
        return ctor.newInstance(
            signature,
            reference,
            amount,
            currency,
            securityLevel,
            status,
            remainingAmount,
            createdAt,
            issuerId,
            mask0 as Any?,
            null
        )
    }

    /**
     * A null model is rejected; wrap this adapter using nullSafe to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: CpkKeyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("securityLevel")
        stringAdapter.toJson(writer, value_.securityLevel)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("remainingAmount")
        nullableDoubleAdapter.toJson(writer, value_.remainingAmount)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("issuerId")
        nullableLongAdapter.toJson(writer, value_.issuerId)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the model, shown when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CpkKeyDto" + ')'
    }
}
