/*
 * Reads and writes CpkStatusResponse as a JSON object by handing each field to a Moshi adapter
 * fetched once in the constructor. fromJson matches keys against options and records in a bitmask
 * which of the ten fields appeared. When every field appeared, it calls the primary constructor
 * directly. Otherwise it calls the Kotlin default-arguments constructor through a cached
 * reflective handle, so missing fields take their declared defaults. toJson always writes all ten
 * keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class CpkStatusResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CpkStatusResponse>() {
    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "signature",
            "status", "amount", "remainingAmount", "currency", "securityLevel", "message",
            "error", "data")

    /**
     * This adapter is non-null, so a JSON null for success reaches the throw in fromJson instead
     * of being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "signature")

    /**
     * javaObjectType requests the boxed Double, which lets amount and remainingAmount hold null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    private val nullableCpkKeyDtoAdapter: JsonAdapter<CpkKeyDto?> =
            moshi.adapter(CpkKeyDto::class.java, emptySet(), "data")

    /**
     * Filled on the first decode that lacks some field. Volatile makes the stored handle visible
     * to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CpkStatusResponse>? = null

    /**
     * Capacity 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for
     * the bracket.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CpkStatusResponse").append(')') }

    override fun fromJson(reader: JsonReader): CpkStatusResponse {
        // These starting values are placeholders. A field whose key never appears keeps its mask
        // bit set, and the defaults constructor then ignores the placeholder, so an absent success
        // becomes true, not false.
        var success: Boolean = false
        var signature: String? = null
        var status: String? = null
        var amount: Double? = null
        var remainingAmount: Double? = null
        var currency: String? = null
        var securityLevel: String? = null
        var message: String? = null
        var error: String? = null
        var data: CpkKeyDto? = null
        // Each field owns one bit, from bit 0 for success to bit 9 for data. All bits start set,
        // and a bit is cleared once its key is read, even when the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // success
                    success = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // signature
                    signature = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // amount
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // remainingAmount
                    remainingAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // currency
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // securityLevel
                    securityLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    // message
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // error
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    // data
                    data = nullableCpkKeyDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so that the reader lands on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1024 is -1 with bits 0 to 9 cleared, which happens only when all ten keys appeared. For
        // example, a body holding only status leaves mask0 at -5 and takes the reflective path.
        return if (mask0 == -1024) {
            CpkStatusResponse(
                success = success,
                signature = signature,
                status = status,
                amount = amount,
                remainingAmount = remainingAmount,
                currency = currency,
                securityLevel = securityLevel,
                message = message,
                error = error,
                data = data
            )
        } else {
            // The parameter types are the ten fields in order, followed by the Int mask and the
            // marker type of Kotlin's default-arguments constructor.
            val localConstructor = this.constructorRef ?:
                    CpkStatusResponse::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, String::class.java, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, CpkKeyDto::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which parameters to replace with defaults;
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                success,
                signature,
                status,
                amount,
                remainingAmount,
                currency,
                securityLevel,
                message,
                error,
                data,
                mask0,
                null
            )
        }
    }

    /**
     * Null fields are emitted as JSON null, which a Moshi writer drops along with the key unless
     * serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: CpkStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value_.signature)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("remainingAmount")
        nullableDoubleAdapter.toJson(writer, value_.remainingAmount)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("securityLevel")
        nullableStringAdapter.toJson(writer, value_.securityLevel)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("data")
        nullableCpkKeyDtoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
