/*
 * Converts ScanProduct to and from JSON without reflection. fromJson reads the object in one pass,
 * sends each key by its options index to an adapter chosen by type, and holds the values in
 * nullable locals. It builds the product only after the object ends. Seven fields are required: a
 * JSON null fails as soon as it is read, and an absent key fails at construction. Only
 * boutiqueName may be null or missing, and toJson writes all eight keys in declaration order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScanProductJsonAdapter(moshi: Moshi) : JsonAdapter<ScanProduct>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "price", "currency", "stock", "sellerWalletId", "sellerName", "boutiqueName"
    )

    /**
     * Shared by all six non-null string fields, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * price and stock use primitive-type adapters, while their locals stay boxed so that null can
     * mean the key was never seen.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "price")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "stock")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "boutiqueName")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScanProduct" + ')'

    override fun fromJson(reader: JsonReader): ScanProduct {
        var id: String? = null
        var name: String? = null
        var price: Double? = null
        var currency: String? = null
        var stock: Int? = null
        var sellerWalletId: String? = null
        var sellerName: String? = null
        var boutiqueName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers are positions in options; reordering the names there without updating
            // these cases would store values into the wrong fields.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                }
                3 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
                }
                4 -> {
                    stock = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stock", "stock", reader)
                }
                5 -> {
                    sellerWalletId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerWalletId", "sellerWalletId", reader)
                }
                6 -> {
                    sellerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sellerName", "sellerName", reader)
                }
                7 -> {
                    // There is no null check, so a JSON null is stored as is, the same as an
                    // absent key.
                    boutiqueName = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys outside the table are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in declaration order, so when several are absent, the first
        // one in this order is the one the exception names.
        return ScanProduct(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            stock = stock ?: throw Util.missingProperty("stock", "stock", reader),
            sellerWalletId = sellerWalletId ?: throw Util.missingProperty("sellerWalletId", "sellerWalletId", reader),
            sellerName = sellerName ?: throw Util.missingProperty("sellerName", "sellerName", reader),
            boutiqueName = boutiqueName
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScanProduct?) {
        // A top-level null is refused; nullSafe() wraps this adapter to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        doubleAdapter.toJson(writer, value_.price)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("stock")
        intAdapter.toJson(writer, value_.stock)
        writer.name("sellerWalletId")
        stringAdapter.toJson(writer, value_.sellerWalletId)
        writer.name("sellerName")
        stringAdapter.toJson(writer, value_.sellerName)
        writer.name("boutiqueName")
        // Whether a null boutiqueName is written as null or left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.boutiqueName)
        writer.endObject()
    }
}
