/*
 * Reads and writes ProductSellerDto as JSON with Moshi. Keys are matched against a four-name
 * table, values are stored in locals, and a bitmask records which keys appeared. A full mask calls
 * the ordinary constructor. Otherwise the reflected defaults constructor, cached after its first
 * lookup, fills in the missing fields. Writing emits all four keys in order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductSellerDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProductSellerDto>() {

    /**
     * The name order sets indices 0 to 3, and with them the mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "walletId", "name", "countryCode")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    /**
     * Looked up when the first partial object is read, then reused. It is volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ProductSellerDto>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ProductSellerDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProductSellerDto {
        var id: String? = null
        var walletId: String? = null
        var name: String? = null
        var countryCode: String? = null
        // Starts at -1. Each key found clears its bit, and an explicit JSON null still clears it.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    walletId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Keys outside the table are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present: call the primary constructor, otherwise the defaults constructor.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            ProductSellerDto(
                id = id,
                walletId = walletId,
                name = name,
                countryCode = countryCode
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ProductSellerDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The arguments follow the parameter list above: four strings, then the mask, then
            // null for the marker.
            ctor.newInstance(id, walletId, name, countryCode, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductSellerDto?) {
        // Writing a null seller throws; only the nullSafe() wrapper accepts null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("walletId")
        nullableStringAdapter.toJson(writer, value.walletId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.endObject()
    }
}
