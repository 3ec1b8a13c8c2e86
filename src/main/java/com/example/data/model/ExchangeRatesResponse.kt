/*
 * Describes the exchange-rates reply: a success flag defaulting to true, optional country and
 * currency codes, a rate map, a list of pair items, and message and error texts.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRatesResponse(
    @Json(name = "success")
    val success: Boolean = true,
    @Json(name = "countryCode")
    val countryCode: String? = null,
    @Json(name = "nationalCurrency")
    val nationalCurrency: String? = null,
    @Json(name = "rates")
    val rates: Map<String, Double>? = null,
    @Json(name = "pairs")
    val pairs: List<ExchangeRateItemDto>? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "error")
    val error: String? = null
)
