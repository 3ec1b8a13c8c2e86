/*
 * Converts ShoppingContextResponse to and from a JSON object with eight keys, and shares one Moshi
 * adapter among all fields of the same value type. fromJson reads keys in any order, skips unknown
 * ones and clears one mask bit for each known key it reads. With every bit cleared it calls the
 * primary constructor, and otherwise a cached reflective constructor that applies the class's
 * defaults to absent keys. toJson writes the stored properties back under their JSON names.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class ShoppingContextResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingContextResponse>() {

    /**
     * Positions here match the when branches 0 to 7 in fromJson, so adding or reordering a key
     * means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "country", "countryCode", "boutiques", "data", "products", "message", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    /**
     * Shared by country, countryCode, message and error, which accept a JSON null and store it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "country")
    private val nullableListOfBoutiqueDtoAdapter: JsonAdapter<List<BoutiqueDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BoutiqueDto::class.java), emptySet(), "boutiquesList")
    private val listOfProductDtoAdapter: JsonAdapter<List<ProductDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java), emptySet(), "products")

    @Volatile
    private var constructorRef: Constructor<ShoppingContextResponse>? = null

    /**
     * 45 is the exact length: 21 for the prefix and its parenthesis, 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ShoppingContextResponse").append(')') }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "DuplicateBranchesInWhen", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): ShoppingContextResponse = try {
        var success: Boolean = false
        var country: String? = null
        var countryCode: String? = null
        var boutiquesList: List<BoutiqueDto>? = null
        var dataList: List<BoutiqueDto>? = null
        var products: List<ProductDto>? = null
        var message: String? = null
        var error: String? = null
        // Bits 1, 2, 4, 8, 0x10, 0x20, 0x40 and 0x80 stand for the keys in options order; clearing
        // all eight leaves -256.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the string and boutique fields, success and products reject an
                    // explicit JSON null with an error; only their absence falls back to a
                    // default.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    boutiquesList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    dataList = nullableListOfBoutiqueDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    products = listOfProductDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("products", "products", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // selectName gave -1 for a name outside options, so the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All eight properties were present, so the primary constructor can be used directly
        if (mask0 == -256) {
            // products is non-null here because bit 0x20 is cleared only after its null check
            // passes.
            ShoppingContextResponse(
                success = success,
                country = country,
                countryCode = countryCode,
                boutiquesList = boutiquesList,
                dataList = dataList,
                products = products!!,
                message = message,
                error = error
            )
        } else {
            // Example: a body with only success and products clears bits 1 and 0x20 from -1,
            // giving -34. The set bits make the constructor use the declared null defaults for the
            // other six, and the trailing null fills its marker parameter.
            @Suppress("LocalVariableName")
            var localConstructor: Constructor<ShoppingContextResponse>? = constructorRef
            if (localConstructor == null) {
                localConstructor = ShoppingContextResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              this.constructorRef = localConstructor
            }
            val result = localConstructor!!.newInstance(success, country, countryCode, boutiquesList, dataList, products, message, error, mask0,
              null
            )
            result
        }
    } catch (t: Throwable) {
        throw t
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: ShoppingContextResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes boutiquesList and dataList separately rather than the merged boutiques value, so
        // both keys survive a round trip; whether null values appear depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("boutiques")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value_.boutiquesList)
        writer.name("data")
        nullableListOfBoutiqueDtoAdapter.toJson(writer, value_.dataList)
        writer.name("products")
        listOfProductDtoAdapter.toJson(writer, value_.products)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
