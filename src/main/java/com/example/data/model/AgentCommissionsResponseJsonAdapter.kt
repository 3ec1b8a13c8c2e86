/*
 * Moshi adapter for AgentCommissionsResponse. fromJson reads each known key through a delegate
 * adapter and clears that key's bit in mask0. When all four keys were present, it calls the normal
 * constructor. Otherwise it calls the Kotlin default-arguments constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes the four names in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AgentCommissionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AgentCommissionsResponse>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering these strings means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("success", "balances", "commissionBalance", "error")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.java, emptySet(), "success")

    /**
     * One adapter serves both map fields; Double is requested as its boxed type because map values
     * must be objects.
     */
    private val nullableMapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>?> = moshi
        .adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Double::class.javaObjectType,
            ),
            emptySet(),
            "balances",
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "error")

    /**
     * Filled on the first object with a missing key and reused afterwards, so the reflective
     * lookup is not repeated.
     */
    @Volatile private var constructorRef: Constructor<AgentCommissionsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AgentCommissionsResponse)"

    override fun fromJson(reader: JsonReader): AgentCommissionsResponse {
        var success: Boolean? = false
        var balances: Map<String, Double>? = null
        var commissionBalance: Map<String, Double>? = null
        var error: String? = null
        // Starts with every bit set; bits 0 to 3 follow success, balances, commissionBalance,
        // error, and a cleared bit marks a key that was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for success is rejected with an exception naming the property
                    // instead of being stored.
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader
                    )
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    balances = nullableMapOfStringDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    commissionBalance = nullableMapOfStringDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown keys are discarded, name and value both, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xFFFFFFF0 only when all four low bits were cleared, so no defaults are needed.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return AgentCommissionsResponse(
                success = success ?: false,
                balances = balances,
                commissionBalance = commissionBalance,
                error = error,
            )
        }

        // Example: {"success":true} leaves mask0 at 0xFFFFFFFE, and set bits 1 to 3 make this
        // constructor use the null defaults for balances, commissionBalance and error.
        val localConstructor = constructorRef ?: run {
            val constructor = AgentCommissionsResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Map::class.java,
                Map::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = constructor
            constructor
        }

        // The trailing null fills the marker parameter that separates this synthetic constructor
        // from the public one.
        return localConstructor.newInstance(
            success,
            balances,
            commissionBalance,
            error,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgentCommissionsResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("balances")
        nullableMapOfStringDoubleAdapter.toJson(writer, value_.balances)
        writer.name("commissionBalance")
        nullableMapOfStringDoubleAdapter.toJson(writer, value_.commissionBalance)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
