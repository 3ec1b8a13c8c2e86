/*
 * Converts JSON objects to ScanItem and back with Moshi, reading the keys id, quantity, name and
 * sellingPrice and skipping any other key. Each value is decoded by a delegate adapter taken from
 * the Moshi instance at construction. fromJson records in a bit mask which optional keys were
 * present, then calls the constructor directly if all were present, or otherwise reaches the
 * defaults-aware constructor by reflection and caches it. toJson always writes all four keys in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [ScanItem] with Moshi.
 */
class ScanItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScanItem>() {
    /**
     * selectName returns an index into this list, so the when branches in fromJson rely on id=0,
     * quantity=1, name=2 and sellingPrice=3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "quantity",
            "name",
            "sellingPrice",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "name")

    /**
     * javaObjectType asks for the boxed Double adapter rather than the primitive one, matching the
     * nullable sellingPrice field.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "sellingPrice")

    @Volatile
    private var constructorRef: Constructor<ScanItem>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ScanItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ScanItem {
        var id: String? = null
        // The 0 only fills the primitive int slot when the key is absent; the still-set mask bit
        // makes the constructor ignore it.
        var quantity: Int? = 0
        var name: String? = null
        var sellingPrice: Double? = null
        // Holds one bit per constructor parameter, all set at the start; a bit that is still set
        // means the key was absent and the constructor default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // id must be present and must not be JSON null, unlike name and sellingPrice,
                    // which accept null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    quantity = intAdapter.fromJson(reader)
                    if (quantity == null) {
                        throw Util.unexpectedNull("quantity", "quantity", reader)
                    }
                    // Clears bit 1, the quantity parameter, so -1 becomes -3 (0xfffffffd).
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sellingPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has bits 1-3 cleared and bit 0 still set, so every defaulted key was present
        // and the plain constructor runs without reflection. Bit 0, for id, is never cleared
        // because id is always passed explicitly.
        if (mask0 == 0xfffffff1.toInt()) {
            return ScanItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                quantity = quantity!!,
                name = name,
                sellingPrice = sellingPrice,
            )
        }
        // Reached when quantity, name or sellingPrice was missing. The signature ends with the int
        // mask and the marker parameter that Kotlin adds for default arguments.
        val localConstructor: Constructor<ScanItem> = this.constructorRef ?:
                ScanItem::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, 
                String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask lets the constructor substitute defaults for still-set bits. For example, JSON
        // with only id and name leaves 0xfffffffb, so quantity and sellingPrice fall back to their
        // defaults. The final null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            quantity,
            name,
            sellingPrice,
            mask0,
            null
        )
    }

    /**
     * A null value_ is rejected before anything is written, so no partial object appears. The key
     * order below fixes the output order.
     */
    override fun toJson(writer: JsonWriter, value_: ScanItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("sellingPrice")
        nullableDoubleAdapter.toJson(writer, value_.sellingPrice)
        writer.endObject()
    }
}
