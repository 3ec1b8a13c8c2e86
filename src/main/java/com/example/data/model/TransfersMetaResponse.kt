/*
 * Holds the transfer metadata reply: success is required, currencies becomes an empty list when
 * absent, and the other fields, including the country and rates maps, stay null unless the JSON
 * sends them.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransfersMetaResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "country") val country: Map<String, String>? = null,
    @Json(name = "localCurrency") val localCurrency: NationalCurrencyDto? = null,
    @Json(name = "currencies") val currencies: List<TransferCurrencyDto> = emptyList(),
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "exchangeRate") val exchangeRate: Double? = null,
    @Json(name = "rates") val rates: Map<String, Double>? = null,
    @Json(name = "error") val error: String? = null
)
