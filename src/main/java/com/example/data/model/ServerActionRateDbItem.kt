/*
 * Describes a conversion rate between two currency codes, with every field optional and null by
 * default.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerActionRateDbItem(
    @Json(name = "from_currency") val fromCurrency: String? = null,
    @Json(name = "to_currency") val toCurrency: String? = null,
    @Json(name = "rate") val rate: Double? = null
)
