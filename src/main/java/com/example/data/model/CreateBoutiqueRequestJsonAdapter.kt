/*
 * Converts CreateBoutiqueRequest to and from JSON with Moshi string adapters. fromJson records in
 * a bitmask which optional keys appeared and requires name. It uses the primary constructor only
 * when both optional keys were present, and otherwise uses a cached reflective default-arguments
 * constructor.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class CreateBoutiqueRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateBoutiqueRequest>() {
    /**
     * selectName returns indices 0 to 2, which map to the when branches below; unknown keys give
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "whatsapp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "address")

    @Volatile
    private var constructorRef: Constructor<CreateBoutiqueRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CreateBoutiqueRequest").append(')') }

    override fun fromJson(reader: JsonReader): CreateBoutiqueRequest {
        // name starts as null so that a missing key can be detected before construction.
        var name: String? = null
        var address: String? = null
        var whatsapp: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // name has no default and therefore no mask bit; an explicit null throws here, and
                // an absent key throws at construction.
                0 -> {
                    // name
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                }
                1 -> {
                    // address
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // whatsapp
                    whatsapp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both optional keys were seen; bit 0 is never
        // touched. A body with only name leaves mask0 at -1, and the defaults constructor then
        // sets address and whatsapp to null.
        return if (mask0 == -7) {
            CreateBoutiqueRequest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                address = address,
                whatsapp = whatsapp
            )
        } else {
            // The parameter types are the three strings, the Int mask and the default-arguments
            // marker; the handle is looked up once and kept in constructorRef.
            val localConstructor = this.constructorRef ?:
                    CreateBoutiqueRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // name is checked before the reflective call, so a missing name fails with a
            // JsonDataException naming the property.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                address,
                whatsapp,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all three keys, and a null value_ throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CreateBoutiqueRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("whatsapp")
        nullableStringAdapter.toJson(writer, value_.whatsapp)
        writer.endObject()
    }
}
