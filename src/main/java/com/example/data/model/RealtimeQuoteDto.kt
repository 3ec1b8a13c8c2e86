/*
 * Holds one realtime conversion quote read from JSON. Every field is nullable and defaults to
 * null, so any key may be missing or null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealtimeQuoteDto(
    @Json(name = "fromAmount") val fromAmount: Double? = null,
    @Json(name = "fromCurrency") val fromCurrency: String? = null,
    @Json(name = "toAmount") val toAmount: Double? = null,
    @Json(name = "toCurrency") val toCurrency: String? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "quoteId") val quoteId: String? = null
)
