/*
 * Converts PublicCatalogResponse to and from JSON with Moshi. fromJson reads the object once,
 * matches keys against a fixed option list, keeps each value in a local and clears a bit in a
 * presence mask. When every key appeared, it calls the primary constructor; otherwise it calls the
 * defaults constructor through reflection and passes the mask. toJson writes the properties in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PublicCatalogResponse.
 */
class PublicCatalogResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PublicCatalogResponse>() {

    /**
     * Each name's position is the index that selectName returns, so this order must match the when
     * branches and the mask bit of each property.
     */
    private val options = JsonReader.Options.of(
        "success", "userId", "storeId", "count", "products", "message", "error"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")
    private val productListAdapter = moshi.adapter<List<ProductDto>>(
        Types.newParameterizedType(List::class.java, ProductDto::class.java), emptySet(), "products"
    )

    /**
     * Set after the first object that lacks a key. Volatile makes it visible to other threads, and
     * a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PublicCatalogResponse>? = null

    override fun fromJson(reader: JsonReader): PublicCatalogResponse {
        var success: Boolean = false
        var userId: String? = null
        var storeId: String? = null
        var count: Int = 0
        var products: List<ProductDto>? = null
        var message: String? = null
        var error: String? = null
        // Each property read clears its bit; bits still set make the constructor use the default value.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected for success, count and products because
                    // those properties are non-null, while an absent key falls back to the
                    // default.
                    success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A null here is stored as is and still marks the property as present.
                    userId = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    storeId = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    products = productListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("products", "products", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    message = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    error = stringNullableAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Names not in options give -1. Skipping both the name and the value leaves
                    // the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing the seven low bits of -1 gives -128, so this branch runs only when every key
        // appeared. Products was then read as non-null, so the cast cannot fail.
        if (mask0 == -128) {
            return PublicCatalogResponse(
                success = success,
                userId = userId,
                storeId = storeId,
                count = count,
                products = products as List<ProductDto>,
                message = message,
                error = error
            )
        }

        // Looks up the constructor Kotlin emits for default arguments, which takes the seven
        // properties, then the mask as an Int, then a marker.
        val localConstructor: Constructor<PublicCatalogResponse> = constructorRef
            ?: PublicCatalogResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Set bits select defaults. If only success and products were read, mask0 is -1 - 1 - 16 =
        // -18, so the other five properties get their declared defaults.
        return localConstructor.newInstance(
            success,
            userId,
            storeId,
            count,
            products,
            message,
            error,
            mask0,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PublicCatalogResponse)"

    override fun toJson(writer: JsonWriter, value_: PublicCatalogResponse?) {
        // Null can be written only by wrapping this adapter with nullSafe.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("userId")
        stringNullableAdapter.toJson(writer, value_.userId)
        writer.name("storeId")
        stringNullableAdapter.toJson(writer, value_.storeId)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("products")
        productListAdapter.toJson(writer, value_.products)
        writer.name("message")
        stringNullableAdapter.toJson(writer, value_.message)
        writer.name("error")
        stringNullableAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
