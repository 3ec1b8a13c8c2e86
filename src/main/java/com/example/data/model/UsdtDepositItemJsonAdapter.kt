/*
 * Converts UsdtDepositItem to and from JSON objects with Moshi, using the class's snake_case keys.
 * fromJson accepts any subset of the seven keys in any order and clears one bit of mask0 for each
 * key it meets. It then builds the item either directly or through a reflective defaults
 * constructor cached in constructorRef. Every property is nullable, so no value is rejected for
 * being null. toJson writes all seven keys in the order of options.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UsdtDepositItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsdtDepositItem>() {
    /**
     * Positions here are the selectName indices used by the when branches and the mask bits; for
     * example, index 4, confirmations, clears bit 4 (0x10).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "tx_hash", "status",
            "confirmations", "required_confirmations", "created_at")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "amount")

    /**
     * The boxed Int, like the boxed Long for id, lets a JSON null read as null for confirmations
     * and required_confirmations.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "confirmations")

    @Volatile
    private var constructorRef: Constructor<UsdtDepositItem>? = null

    /**
     * 37 is the exact length: 21 prefix characters, 15 for the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("UsdtDepositItem").append(')') }

    override fun fromJson(reader: JsonReader): UsdtDepositItem {
        // All locals start as null. For an absent key, that null is only a placeholder that the
        // class default replaces through the mask.
        var id: Long? = null
        var amount: String? = null
        var txHash: String? = null
        var status: String? = null
        var confirmations: Int? = null
        var requiredConfirmations: Int? = null
        var createdAt: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = nullableLongAdapter.fromJson(reader)
                    // Clearing the bit on an explicit null matters: "amount": null yields a null
                    // amount, while a missing amount key yields "0.000000".
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // amount
                    amount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // tx_hash
                    txHash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // status
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // confirmations
                    confirmations = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // required_confirmations
                    requiredConfirmations = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // created_at
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unrecognized key is skipped along with its whole value, including nested
                    // objects or arrays, so parsing continues at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has only the low seven bits clear, meaning every key appeared. For example, a
        // body with just id and status gives 0xfffffff6, so the reflective path fills in amount
        // "0.000000", confirmations 0, required_confirmations 1, and nulls for the rest.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return UsdtDepositItem(
                id = id,
                amount = amount,
                txHash = txHash,
                status = status,
                confirmations = confirmations,
                requiredConfirmations = requiredConfirmations,
                createdAt = createdAt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UsdtDepositItem> =
                this.constructorRef ?: UsdtDepositItem::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Once cached, later bodies with missing keys skip the reflective lookup.
                this.constructorRef = it
            }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker slot; reordering them would shift values into the wrong properties.
            return localConstructor.newInstance(
                id,
                amount,
                txHash,
                status,
                confirmations,
                requiredConfirmations,
                createdAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UsdtDepositItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null-valued properties still go through their adapters, so the writer's null handling
        // decides whether keys such as tx_hash appear.
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("tx_hash")
        nullableStringAdapter.toJson(writer, value_.txHash)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("confirmations")
        nullableIntAdapter.toJson(writer, value_.confirmations)
        writer.name("required_confirmations")
        nullableIntAdapter.toJson(writer, value_.requiredConfirmations)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
