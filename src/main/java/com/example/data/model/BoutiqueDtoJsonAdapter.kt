/*
 * Reads and writes BoutiqueDto JSON with Moshi. fromJson matches each key to an index in options,
 * reads the value through one of two shared delegate adapters, and clears that key's bit in a
 * mask. When all thirteen keys appear, it calls the primary constructor directly. Otherwise it
 * calls the default-arguments constructor by reflection, caching it in constructorRef, so that
 * missing fields take their declared defaults. toJson writes all thirteen keys in the same order
 * that options lists them.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [BoutiqueDto], mapping every JSON field name it declares.
 */
class BoutiqueDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BoutiqueDto>() {

    /**
     * selectName returns a key's position in this list. The order must therefore match the when
     * branches in fromJson and the bit that each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "nom", "boutiqueName", "storeName", "title",
        "address", "adresse",
        "whatsapp_public_number", "whatsappPublicNumber", "whatsapp",
        "phone", "telephone"
    )

    /**
     * Typing the id as Any lets it arrive as a string or a number. Moshi reads JSON numbers into
     * Any as Double, which BoutiqueDto.id then formats.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "rawId")

    /**
     * A single String adapter serves all twelve text fields, and an explicit JSON null yields
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "directName")

    // Cache the constructor so we only reflect once.
    @Volatile
    private var constructorRef: Constructor<BoutiqueDto>? = null

    override fun fromJson(reader: JsonReader): BoutiqueDto {
        // Every local starts at null, so a key sent as JSON null and a key left out hold the same
        // value; only mask0 tells them apart.
        var rawId: Any? = null
        var directName: String? = null
        var nom: String? = null
        var boutiqueName: String? = null
        var storeName: String? = null
        var title: String? = null
        var address: String? = null
        var adresse: String? = null
        var whatsappPublicNumber: String? = null
        var whatsappPublicNumberCamel: String? = null
        var whatsapp: String? = null
        var phone: String? = null
        var telephone: String? = null
        // A cleared bit marks a field that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys outside options give -1, and that branch skips both the name and the value so
            // the loop stays on the next key. A key repeated in the JSON overwrites its earlier
            // value.
            when (reader.selectName(options)) {
                // Example: reading "id" first turns mask0 from -1 (all bits set) into -2 (bit 0
                // cleared).
                0 -> { rawId = nullableAnyAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }   // "id"
                1 -> { directName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }  // "name"
                2 -> { nom = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }         // "nom"
                3 -> { boutiqueName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { storeName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { title = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                6 -> { address = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x40.inv() }
                7 -> { adresse = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x80.inv() }
                8 -> { whatsappPublicNumber = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x100.inv() }
                9 -> { whatsappPublicNumberCamel = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x200.inv() }
                10 -> { whatsapp = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x400.inv() }
                11 -> { phone = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x800.inv() }
                12 -> { telephone = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All 13 fields were present
        if (mask0 == -0x2000) {
            // -1 with bits 0 through 12 cleared equals -0x2000. The arguments are positional and
            // follow the primary constructor's parameter order.
            return BoutiqueDto(
                rawId, directName, nom, boutiqueName, storeName, title,
                address, adresse, whatsappPublicNumber, whatsappPublicNumberCamel,
                whatsapp, phone, telephone
            )
        }

        // Use reflection to call the synthetic constructor with DEFAULT_CONSTRUCTOR_MARKER
        var ctor = constructorRef
        // The lookup asks for the primary constructor's thirteen parameter types followed by an
        // int mask and the marker class. Concurrent first calls may each perform the lookup, and
        // whichever result is stored last is the one kept.
        if (ctor == null) {
            ctor = BoutiqueDto::class.java.getDeclaredConstructor(
                Any::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // newInstance passes mask0 so that set bits take defaults. Example: JSON with only
            // "name" leaves mask0 at -3, so every field except directName gets its default of
            // null.
            constructorRef = ctor!!
        }
        // Set bits in mask0 select the default value of the missing fields
        return ctor!!.newInstance(
            rawId, directName, nom, boutiqueName, storeName, title,
            address, adresse, whatsappPublicNumber, whatsappPublicNumberCamel,
            whatsapp, phone, telephone,
            mask0,
            null
        )
    }

    /**
     * A null top-level value throws immediately instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BoutiqueDto?) {
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each key is written even when its value is null; whether a null reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("id"); nullableAnyAdapter.toJson(writer, v.rawId)
        writer.name("name"); nullableStringAdapter.toJson(writer, v.directName)
        writer.name("nom"); nullableStringAdapter.toJson(writer, v.nom)
        writer.name("boutiqueName"); nullableStringAdapter.toJson(writer, v.boutiqueName)
        writer.name("storeName"); nullableStringAdapter.toJson(writer, v.storeName)
        writer.name("title"); nullableStringAdapter.toJson(writer, v.title)
        writer.name("address"); nullableStringAdapter.toJson(writer, v.address)
        writer.name("adresse"); nullableStringAdapter.toJson(writer, v.adresse)
        writer.name("whatsapp_public_number"); nullableStringAdapter.toJson(writer, v.whatsappPublicNumber)
        writer.name("whatsappPublicNumber"); nullableStringAdapter.toJson(writer, v.whatsappPublicNumberCamel)
        writer.name("whatsapp"); nullableStringAdapter.toJson(writer, v.whatsapp)
        writer.name("phone"); nullableStringAdapter.toJson(writer, v.phone)
        writer.name("telephone"); nullableStringAdapter.toJson(writer, v.telephone)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(BoutiqueDto)"
}
