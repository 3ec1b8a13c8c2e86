/*
 * Moshi adapter for AgentCountryOptionDto. All four fields are nullable strings, so one delegate
 * adapter reads and writes every value. fromJson clears a bit in mask0 for each key it finds. If
 * all keys were seen, it builds the object directly; otherwise it uses the reflectively cached
 * default-arguments constructor. toJson writes the four snake-case names in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCountryOptionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgentCountryOptionDto>() {

    /**
     * Index order must match the when branches in fromJson; the snake-case JSON names map to
     * camel-case properties.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("code", "name", "dial_code", "currency_code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "code")

    @Volatile private var constructorRef: Constructor<AgentCountryOptionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AgentCountryOptionDto)"

    override fun fromJson(reader: JsonReader): AgentCountryOptionDto {
        var code: String? = null
        var name: String? = null
        var dialCode: String? = null
        var currencyCode: String? = null
        // Bits 0 to 3 follow code, name, dialCode, currencyCode; a JSON null clears its bit just
        // like a present value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    currencyCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unrecognised keys are skipped entirely.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared gives 0xFFFFFFF0, so every property came from the input.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return AgentCountryOptionDto(
                code = code,
                name = name,
                dialCode = dialCode,
                currencyCode = currencyCode,
            )
        }

        // Example: {"code":"X","name":"Y"} leaves mask0 at 0xFFFFFFFC. Since every default is
        // null, the result equals passing nulls, but this reflective path is still taken.
        val localConstructor = constructorRef ?: run {
            val constructor = AgentCountryOptionDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = constructor
            constructor
        }

        return localConstructor.newInstance(
            code,
            name,
            dialCode,
            currencyCode,
            mask0,
            null,
        )
    }

    /**
     * A null value is refused here; callers wanting null output must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AgentCountryOptionDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("dial_code")
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("currency_code")
        nullableStringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }
}
