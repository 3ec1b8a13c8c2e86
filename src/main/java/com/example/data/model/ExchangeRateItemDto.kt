package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Un element de taux de change.
 */
@JsonClass(generateAdapter = true)
data class ExchangeRateItemDto(
    @Json(name = "from") val from: String? = null,
    @Json(name = "to") val to: String? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "pair") val pair: String? = null
)
