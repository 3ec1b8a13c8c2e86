/*
 * Converts ReferralResponse to and from JSON objects with twelve known keys. Moshi supplies one
 * delegate adapter per property type, and the delegates are shared by every field of that type.
 * fromJson records which keys were present in a bit mask. If all keys were present it calls the
 * primary constructor; otherwise it calls a cached reflective constructor so the class's own
 * defaults fill the gaps. toJson always writes the keys in the same fixed order.
 */
package com.example.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi JSON adapter for [ReferralResponse].
 */
class ReferralResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReferralResponse>() {
    /**
     * The position of each name here is the index selectName returns, so reordering this list
     * without renumbering the when branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options              = JsonReader.Options.of("success", "referral", "stats", "referrals", "currency", "devise", "currencySymbol", "countryCode", "country", "isConfigured", "error", "message")
    /**
     * The primitive boolean adapter is used only for "success", and a JSON null for that key
     * raises unexpectedNull instead of being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean>                    = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
    private val nullableReferralInfoAdapter: JsonAdapter<ReferralInfo?> = moshi.adapter(ReferralInfo::class.java, emptySet(), "referral")
    private val nullableReferralStatsAdapter: JsonAdapter<ReferralStats?> = moshi.adapter(ReferralStats::class.java, emptySet(), "stats")
    /**
     * A null "referrals" value is rejected just like "success", while an absent key leaves the
     * class default to apply.
     */
    private val listOfReferralItemAdapter: JsonAdapter<List<ReferralItem>>      = moshi.adapter(Types.newParameterizedType(List::class.java, ReferralItem::class.java), emptySet(), "referrals")
    private val nullableStringAdapter: JsonAdapter<String?>             = moshi.adapter(String::class.java, emptySet(), "currency")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?>           = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isConfigured")

    /**
     * Caches the reflective constructor after the first lookup; being volatile, a cached value
     * written by one thread is seen by others, and concurrent first calls may each look it up.
     */
    @Volatile private var constructorRef: Constructor<ReferralResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReferralResponse)"

    override fun fromJson(reader: JsonReader): ReferralResponse {
        // Starts as false rather than null so that the primitive boolean constructor slot gets a
        // value when the key is absent; the class default still applies because that bit stays
        // set.
        var success: Boolean? = false
        var referral: ReferralInfo? = null
        var stats: ReferralStats? = null
        var referrals: List<ReferralItem>? = null
        var currency: String? = null
        var devise: String? = null
        var currencySymbol: String? = null
        var countryCode: String? = null
        var country: String? = null
        var isConfigured: Boolean? = null
        var error: String? = null
        var message: String? = null
        // All bits start set; reading the key at index i clears bit i, for example "stats" (index
        // 2) ANDs with 0xFFFFFFFB, clearing bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    referral = nullableReferralInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    stats = nullableReferralStatsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    referrals = listOfReferralItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("referrals", "referrals", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    devise = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    currencySymbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    isConfigured = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // Only when all twelve low bits are cleared, meaning every key appeared, does the mask
        // equal 0xFFFFF000; a missing "currency" leaves bit 4 set, giving 0xFFFFF010 and the
        // reflective path below.
        if (mask0 == 0xFFFFF000.toInt()) {
            return ReferralResponse(
                success = success as Boolean,
                referral = referral,
                stats = stats,
                referrals = referrals as List<ReferralItem>,
                currency = currency,
                devise = devise,
                currencySymbol = currencySymbol,
                countryCode = countryCode,
                country = country,
                isConfigured = isConfigured,
                error = error,
                message = message,
            )
        }
        // Under Kotlin's convention, the constructor taking an extra Int mask and marker uses the
        // declared default for every parameter whose bit is still set.
        val constructor = constructorRef ?: ReferralResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            ReferralInfo::class.java,
            ReferralStats::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The argument order must match the parameter types listed above, ending with the mask and
        // a null marker.
        return constructor.newInstance(
            success,
            referral,
            stats,
            referrals,
            currency,
            devise,
            currencySymbol,
            countryCode,
            country,
            isConfigured,
            error,
            message,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReferralResponse?) {
        // A null value is refused here; callers that need to write null wrap the adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written, including null ones, though Moshi's JsonWriter drops
        // null-valued names unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("referral")
        nullableReferralInfoAdapter.toJson(writer, value_.referral)
        writer.name("stats")
        nullableReferralStatsAdapter.toJson(writer, value_.stats)
        writer.name("referrals")
        listOfReferralItemAdapter.toJson(writer, value_.referrals)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("devise")
        nullableStringAdapter.toJson(writer, value_.devise)
        writer.name("currencySymbol")
        nullableStringAdapter.toJson(writer, value_.currencySymbol)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("isConfigured")
        nullableBooleanAdapter.toJson(writer, value_.isConfigured)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
