/*
 * Converts UserRefDto to and from a JSON object with a single required numeric "id" key. fromJson
 * matches each name against the precomputed options table and hands the value to a Long adapter
 * obtained from the Moshi instance. It builds the object only after the closing brace. toJson
 * writes the same single key back.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRefDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserRefDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

    /**
     * The builder capacity 32 is the exact length of the resulting text.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("UserRefDto").append(')')
        }

    override fun fromJson(reader: JsonReader): UserRefDto {
        var id: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id fails here, and if id repeats, the last value wins.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        return UserRefDto(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserRefDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
