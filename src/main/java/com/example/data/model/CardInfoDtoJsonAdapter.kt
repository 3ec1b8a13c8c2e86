/*
 * Converts between JSON objects and CardInfoDto with Moshi. fromJson reads keys in any order and
 * dispatches each by its index in a name table to a string or boolean adapter. It clears that
 * key's bit in a mask. When the object ends, a fully cleared mask means every argument came from
 * the JSON; otherwise a cached reflective defaults constructor applies CardInfoDto's own defaults
 * to what was missing. toJson emits all eight keys in table order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CardInfoDto>() {

    /**
     * The order, id at 0 through cardProviderId at 7, must match the when branches and the mask
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "brand",
        "cardType",
        "currency",
        "last4",
        "status",
        "isPrimary",
        "cardProviderId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Non-nullable, so a JSON null for isPrimary throws instead of defaulting.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPrimary")

    /**
     * Filled on the first incomplete object and then reused; a race between threads only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CardInfoDto>? = null

    /**
     * 33 is exactly the length of the resulting string.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("CardInfoDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CardInfoDto {
        var id: String? = null
        var brand: String? = null
        var cardType: String? = null
        var currency: String? = null
        var last4: String? = null
        var status: String? = null
        // The false here only keeps the variable non-null; an absent key gets the constructor's
        // default through the mask.
        var isPrimary: Boolean? = false
        var cardProviderId: String? = null
        // Bits 0 to 7 are cleared as their keys are read, and any bit left set marks a parameter
        // that is defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never break the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // brand
                    brand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // cardType
                    cardType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // currency
                    currency = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null currency stays
                    // null while an absent one becomes USD.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // last4
                    last4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // isPrimary
                    isPrimary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrimary", "isPrimary", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // cardProviderId
                    cardProviderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffff00 only when all eight keys appeared. Example: JSON with only id
        // and last4 leaves 0xffffffee, so the reflective path gives null brand, cardType, status
        // and cardProviderId, USD currency and false isPrimary.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CardInfoDto(
                id = id,
                brand = brand,
                cardType = cardType,
                currency = currency,
                last4 = last4,
                status = status,
                isPrimary = isPrimary!!,
                cardProviderId = cardProviderId
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<CardInfoDto> = this.constructorRef
                ?: CardInfoDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 selects which parameters take defaults; the final null fills the marker
            // parameter.
            localConstructor.newInstance(
                id,
                brand,
                cardType,
                currency,
                last4,
                status,
                isPrimary,
                cardProviderId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardInfoDto?) {
        // Nullable use needs nullSafe wrapping.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are written too, subject to the writer's null handling.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, value_.brand)
        writer.name("cardType")
        nullableStringAdapter.toJson(writer, value_.cardType)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("last4")
        nullableStringAdapter.toJson(writer, value_.last4)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("isPrimary")
        booleanAdapter.toJson(writer, value_.isPrimary)
        writer.name("cardProviderId")
        nullableStringAdapter.toJson(writer, value_.cardProviderId)
        writer.endObject()
    }
}
