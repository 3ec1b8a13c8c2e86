/*
 * Reads and writes ProductBoutiqueRefDto as a JSON object of four string keys through one shared
 * nullable String adapter. fromJson skips unknown keys and records which known keys it saw in a
 * bitmask. When all four are present it calls the constructor directly. Otherwise it calls a
 * reflectively found defaults constructor, cached after its first lookup, so absent keys take the
 * declared null defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductBoutiqueRefDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProductBoutiqueRefDto>() {
    /**
     * The position of each name is both the index selectName returns and the bit cleared in the
     * mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "address",
            "whatsappPublicNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ProductBoutiqueRefDto").append(')') }

    /**
     * Cached after the first lookup so reflection is not repeated on later partial payloads.
     */
    @Volatile
    private var constructorRef: Constructor<ProductBoutiqueRefDto>? = null

    override fun fromJson(reader: JsonReader): ProductBoutiqueRefDto {
        var id: String? = null
        var name: String? = null
        var address: String? = null
        var whatsappPublicNumber: String? = null
        // All bits start set, and reading key i clears bit i whatever its value, so repeated keys
        // keep the last value without changing the outcome.
        var mask0 = -1
        reader.beginObject()
            while (reader.hasNext()) {
              when (reader.selectName(options)) {
              -1 ->  {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
              }
              0 ->  {
                // id
                id = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
              }
              1 ->  {
                // name
                name = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
              }
              2 ->  {
                // address
                address = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
              }
              3 ->  {
                // whatsappPublicNumber
                whatsappPublicNumber = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
              }
              else -> {}
            }
          }
        reader.endObject()
        // Only a payload with all four keys reaches this branch. Example: only id and name gives
        // 0xfffffffc, leaving bits 2 and 3 set, so address and whatsappPublicNumber take their
        // null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return ProductBoutiqueRefDto(
                     id, name, address, whatsappPublicNumber)
        } else {
            // The constructor found here has four String parameters plus the Int mask and a
            // marker, and null is passed for the marker.
            val localConstructor: Constructor<ProductBoutiqueRefDto> = this.constructorRef ?:
                ProductBoutiqueRefDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(id, name, address, whatsappPublicNumber,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductBoutiqueRefDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("whatsappPublicNumber")
        nullableStringAdapter.toJson(writer, value_.whatsappPublicNumber)
        writer.endObject()
    }
}
