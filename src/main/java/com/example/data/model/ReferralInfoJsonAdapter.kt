/*
 * Reads and writes ReferralInfo as a JSON object with string fields "code" and "link". fromJson
 * walks the object, matches each name against options by index, and clears one bit in a mask for
 * each field it reads. After the object ends, the mask decides whether to call the constructor
 * directly or to call Kotlin's defaults constructor by reflection. That reflected constructor is
 * looked up once and cached in constructorRef. toJson writes both fields back in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ReferralInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferralInfo>() {
    /**
     * Indices here match the when branches in fromJson: 0 is "code" and 1 is "link".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; threads that race
     * here each store an equivalent lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReferralInfo>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ReferralInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): ReferralInfo {
        var code: String? = null
        var link: String? = null
        // Starts with all bits set; bit 0 tracks code and bit 1 tracks link, and a bit still set
        // means that argument was never read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        // A JSON null throws here instead of falling back to a default.
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    link = stringAdapter.fromJson(reader)
                    if (link == null) {
                        throw Util.unexpectedNull("link", "link", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both bits cleared turns -1 into 0xfffffffc, so only an object containing both fields
        // takes the direct path.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReferralInfo(
                code = code!!,
                link = link!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReferralInfo> = this.constructorRef ?:
            ReferralInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(code, link, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferralInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
