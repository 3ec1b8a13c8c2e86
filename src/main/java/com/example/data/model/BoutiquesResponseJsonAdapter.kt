/*
 * Reads and writes BoutiquesResponse as JSON, one field per key. fromJson walks the object, maps
 * each known key to an index through options, decodes its value with a per-type delegate adapter
 * and clears that field's bit in a mask, skipping unknown keys. If every key was seen it calls the
 * primary constructor; otherwise it looks up the defaults constructor once, caches it, and passes
 * the mask so absent fields take their declared defaults. toJson writes all nine keys in a fixed
 * order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for BoutiquesResponse
 */
class BoutiquesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BoutiquesResponse>() {

    /**
     * Index order here must match the when branches and the bit positions in mask0; reordering one
     * without the others assigns values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("success", "boutiques", "data", "stores", "shops", "items", "boutique", "message", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    
    /**
     * One adapter serves all five list fields because they share the List<BoutiqueDto> type; the
     * name argument only labels errors.
     */
    private val nullableListOfBoutiqueDtoAdapter: JsonAdapter<List<BoutiqueDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BoutiqueDto::class.java), emptySet(), "boutiquesList")

    private val nullableBoutiqueDtoAdapter: JsonAdapter<BoutiqueDto?> =
        moshi.adapter(BoutiqueDto::class.java, emptySet(), "singleBoutique")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<BoutiquesResponse>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BoutiquesResponse").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BoutiquesResponse {
        // Starts at false, not the declared default true; when the key is missing this value is
        // ignored because bit 0 stays set and the defaults constructor supplies true.
        var success: Boolean? = false
        var boutiquesList: List<BoutiqueDto>? = null
        var dataList: List<BoutiqueDto>? = null
        var storesList: List<BoutiqueDto>? = null
        var shopsList: List<BoutiqueDto>? = null
        var itemsList: List<BoutiqueDto>? = null
        var singleBoutique: BoutiqueDto? = null
        var message: String? = null
        var error: String? = null
        // All bits set; each decoded key clears its own bit, so a bit still set marks a field
        // absent from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the reader stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // success is non-nullable, so a null result aborts parsing with an error
                    // naming the field.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    // An explicit JSON null still counts as present: the bit is cleared and the
                    // field keeps null.
                    boutiquesList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10.inv()
                }
                2 -> {
                    dataList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100.inv()
                }
                3 -> {
                    storesList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000.inv()
                }
                4 -> {
                    shopsList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10000.inv()
                }
                5 -> {
                    itemsList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100000.inv()
                }
                6 -> {
                    singleBoutique = nullableBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000000.inv()
                }
                7 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10000000.inv()
                }
                8 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100000000.inv()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with the low nine bits cleared, meaning all nine keys were read; a body
        // missing only message leaves bit 7 set, giving -384, and falls through to the defaults
        // constructor.
        if (mask0 == -512) {
            return BoutiquesResponse(
                success = success!!,
                boutiquesList = boutiquesList,
                dataList = dataList,
                storesList = storesList,
                shopsList = shopsList,
                itemsList = itemsList,
                singleBoutique = singleBoutique,
                message = message,
                error = error
            )
        }

        // The parameters mirror the nine properties plus the Int mask and the marker that Kotlin's
        // defaults constructor takes; the lookup runs only while constructorRef is unset.
        val localConstructor = constructorRef ?: BoutiquesResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            BoutiqueDto::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }

        // The synthetic defaults constructor fills in every field whose bit is still set in mask0
        return localConstructor.newInstance(success, boutiquesList, dataList, storesList, shopsList, itemsList, singleBoutique, message, error, mask0, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: BoutiquesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, each through the adapter that reads it, so
        // null fields are handed to their adapters too.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("boutiques")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value.boutiquesList)
        writer.name("data")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value.dataList)
        writer.name("stores")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value.storesList)
        writer.name("shops")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value.shopsList)
        writer.name("items")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value.itemsList)
        writer.name("boutique")
        nullableBoutiqueDtoAdapter.toJson(writer, value.singleBoutique)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
