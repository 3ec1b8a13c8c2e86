/*
 * Converts ShippingRateDto to and from a JSON object with the keys country, province and rate.
 * fromJson accepts the keys in any order and records in a bit mask which ones it read. It then
 * builds the value through the primary constructor when all three arrived, or else through a
 * cached reflective constructor that takes the mask. toJson always writes all three keys in a
 * fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class ShippingRateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShippingRateDto>() {

    /**
     * Indices into this list are what selectName returns, so the 0, 1 and 2 branches of fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("country", "province", "rate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "country")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "rate")

    @Volatile
    private var constructorRef: Constructor<ShippingRateDto>? = null

    /**
     * 37 is the exact length of the result: 21 for the prefix with its parenthesis, 15 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("ShippingRateDto").append(')') }

    @Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "DuplicateBranchesInWhen", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): ShippingRateDto = try {
        var country: String? = null
        var province: String? = null
        var rate: Double = 0.0
        // Bits start set and are cleared as keys are read: 1 for country, 2 for province, 4 for
        // rate; a JSON null for any of them throws instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    province = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("province", "province", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    rate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate", "rate", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All three properties were present, so the primary constructor can be used directly
        if (mask0 == -8) {
            ShippingRateDto(country!!, province!!, rate)
        } else {
            // Example: country and rate without province gives mask0 -6, which leaves bit 2 set,
            // so the mask-taking constructor uses province's declared default.
            @Suppress("LocalVariableName")
            var localConstructor: Constructor<ShippingRateDto>? = constructorRef
            if (localConstructor == null) {
                localConstructor = ShippingRateDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              this.constructorRef = localConstructor
            }
            val result = localConstructor!!.newInstance(country, province, rate, mask0,
              null
            )
            result
        }
    } catch (t: Throwable) {
        throw t
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: ShippingRateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("province")
        stringAdapter.toJson(writer, value_.province)
        writer.name("rate")
        doubleAdapter.toJson(writer, value_.rate)
        writer.endObject()
    }
}
