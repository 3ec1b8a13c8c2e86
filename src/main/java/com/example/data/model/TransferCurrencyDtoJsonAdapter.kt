/*
 * Converts TransferCurrencyDto to and from JSON objects through Moshi. fromJson reads keys in any
 * order into local holders and requires code, name, symbol, type and balance to be present and
 * non-null. It also records in a bitmask whether rate and exchangeRate appeared, and that mask
 * picks between a direct constructor call and a cached reflective call that lets Kotlin supply
 * defaults for absent parameters. toJson writes all seven properties in a fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see TransferCurrencyDto
 */
class TransferCurrencyDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferCurrencyDto>() {
    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson
     * depend on it: 0 is code and 6 is exchangeRate. Reordering the list means changing both
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "symbol", "type",
            "balance", "rate", "exchangeRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "balance")

    /**
     * The boxed Double type reads a JSON null as a Kotlin null rather than failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "rate")

    @Volatile
    private var constructorRef: Constructor<TransferCurrencyDto>? = null

    /**
     * 41 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("TransferCurrencyDto").append(')') }

    override fun fromJson(reader: JsonReader): TransferCurrencyDto {
        var code: String? = null
        var name: String? = null
        var symbol: String? = null
        var type: String? = null
        var balance: Double? = null
        var rate: Double? = null
        var exchangeRate: Double? = null
        // Every bit starts set. Bit 5 (rate) or bit 6 (exchangeRate) is cleared when that key is
        // read, even if its value is JSON null, so a bit still set means the constructor default
        // is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required property fails here, while an absent key is only
                // caught after endObject by missingProperty.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                4 -> balance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
                        "balance", reader)
                5 -> {
                    rate = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    exchangeRate = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff9f is all ones except bits 5 and 6 (~0x60), meaning both optional keys appeared,
        // so the plain constructor is called. Example: JSON with rate but no exchangeRate leaves
        // 0xffffffdf and takes the reflective branch.
        return if (mask0 == 0xffffff9f.toInt()) {
            @Suppress("UNCHECKED_CAST")
            TransferCurrencyDto(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                balance = balance ?: throw Util.missingProperty("balance", "balance", reader),
                rate = rate,
                exchangeRate = exchangeRate
            )
        } else {
            // Kotlin's default-arguments constructor takes the seven values, then the mask, then a
            // marker passed as null. For each set bit it ignores the passed value (here a null
            // rate or exchangeRate) and uses the declared default.
            @Suppress("DEPRECATION")
            (constructorRef ?: TransferCurrencyDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaObjectType, Double::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it }).newInstance(
                code ?: throw Util.missingProperty("code", "code", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                balance ?: throw Util.missingProperty("balance", "balance", reader),
                rate,
                exchangeRate,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, nulls included. The writer's serializeNulls setting decides whether a
     * null rate appears as JSON null or is dropped.
     */
    override fun toJson(writer: JsonWriter, value: TransferCurrencyDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("balance")
        doubleAdapter.toJson(writer, value.balance)
        writer.name("rate")
        nullableDoubleAdapter.toJson(writer, value.rate)
        writer.name("exchangeRate")
        nullableDoubleAdapter.toJson(writer, value.exchangeRate)
        writer.endObject()
    }
}
