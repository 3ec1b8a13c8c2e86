/*
 * Holds one currency record read from JSON where every field is optional, and picks a single rate
 * from four alternative keys.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NationalCurrencyDto(
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "exchangeRate") val exchangeRate: Double? = null,
    @Json(name = "rateToUsd") val rateToUsd: Double? = null,
    @Json(name = "usdRate") val usdRate: Double? = null
) {
    /**
     * Priority is rate, then exchangeRate, then rateToUsd, then usdRate; the result is null only
     * when all four are null.
     */
    val effectiveRate: Double?
        get() = rate ?: exchangeRate ?: rateToUsd ?: usdRate
}
