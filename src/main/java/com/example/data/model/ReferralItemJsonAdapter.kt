/*
 * Converts ReferralItem to and from a JSON object with id, fullName, status, date and isClaimed.
 * fromJson reads known names by index, skips unknown ones, rejects JSON nulls, and records each
 * field it reads by clearing that field's bit in mask0. When all five fields were read, it calls
 * the constructor directly. Otherwise it passes the values plus the mask to the defaults
 * constructor, which is found by reflection and cached in constructorRef.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ReferralItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferralItem>() {
    /**
     * The order fixes the selectName index: id is 0, fullName 1, status 2, date 3 and isClaimed 4,
     * matching the when branches and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "fullName", "status", "date", "isClaimed")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fullName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isClaimed")

    @Volatile
    private var constructorRef: Constructor<ReferralItem>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ReferralItem").append(')')
        }

    override fun fromJson(reader: JsonReader): ReferralItem {
        // id and isClaimed start as 0L and false rather than null because the reflective call
        // passes them to primitive parameters, which cannot take null; when the field is absent,
        // its mask bit makes the constructor use the declared default instead.
        var id: Long? = 0L
        var fullName: String? = null
        var status: String? = null
        var date: String? = null
        var isClaimed: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped along with their values, so extra JSON
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    fullName = stringAdapter.fromJson(reader)
                    if (fullName == null) {
                        throw Util.unexpectedNull("fullName", "fullName", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    date = stringAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "date", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isClaimed = booleanAdapter.fromJson(reader)
                    if (isClaimed == null) {
                        throw Util.unexpectedNull("isClaimed", "isClaimed", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all five bits leaves 0xffffffe0. If "date" were missing, bit 3 would stay set
        // and mask0 would end as 0xffffffe8, which takes the reflective path so that date gets its
        // empty-string default.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReferralItem(
                id = id!!,
                fullName = fullName!!,
                status = status!!,
                date = date!!,
                isClaimed = isClaimed!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ReferralItem> = this.constructorRef ?:
            ReferralItem::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the getDeclaredConstructor order: the five fields, then the mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(id, fullName, status, date, isClaimed, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReferralItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all five fields, including any that still hold their defaults.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("isClaimed")
        booleanAdapter.toJson(writer, value_.isClaimed)
        writer.endObject()
    }
}
