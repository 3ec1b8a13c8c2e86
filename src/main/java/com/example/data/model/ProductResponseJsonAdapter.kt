/*
 * Converts ProductResponse to and from JSON with Moshi. Reading walks the object once and matches
 * each key against a fixed name table. It keeps each value in a local and clears one bit per key
 * seen in an int mask. When the object closes, the mask picks the plain constructor or Kotlin's
 * defaults constructor, which is found by reflection once and cached. Writing always emits all
 * seven keys in table order and hands each value to the per-type adapters built at construction.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductResponse>() {

    /**
     * The table order fixes the indices that selectName returns, and these must match the when
     * branches and the mask bits: success is bit 0 (value 1) and error is bit 6 (value 0x40).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "success",
        "product",
        "reference",
        "country",
        "countryCode",
        "message",
        "error"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableProductDtoAdapter =
        moshi.adapter<ProductDto?>(ProductDto::class.java, emptySet(), "product")
    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "reference")
    /**
     * Holds the cached defaults constructor. Two threads racing on first use may both look it up,
     * but each stores an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<ProductResponse>? = null

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("ProductResponse").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProductResponse {
        // Starts as false only so that it holds a value. If the key is absent, its mask bit stays
        // set and the constructor applies the declared default.
        var success: Boolean? = false
        var product: ProductDto? = null
        var reference: String? = null
        var country: String? = null
        var countryCode: String? = null
        var message: String? = null
        var error: String? = null
        // All bits set means every field still takes its default. Each key found clears its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // A JSON null for success is rejected with an exception that names the field,
                    // because the property is non-null.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    product = nullableProductDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values. A repeated known key
                    // simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present: call the primary constructor, otherwise the defaults constructor.
        return if (mask0 == -128) {
            ProductResponse(
                success = success!!,
                product = product,
                reference = reference,
                country = country,
                countryCode = countryCode,
                message = message,
                error = error
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ProductResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    ProductDto::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = ctor
            }
            // The mask is passed as the defaults bitmask, and the trailing null fills the marker
            // parameter that identifies this constructor.
            ctor.newInstance(success, product, reference, country, countryCode, message, error, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ProductResponse?) {
        // A null top-level value is refused here; wrapping with nullSafe() is the way to write
        // one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("product")
        nullableProductDtoAdapter.toJson(writer, value.product)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value.reference)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value.countryCode)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
