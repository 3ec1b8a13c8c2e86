/*
 * Holds one exchange record in which every field is nullable and defaults to null, so any key may
 * be absent from the JSON. The adapter beside it tracks which keys were present.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CryptoExchangeDataDto(
    @Json(name = "direction")
    val direction: String? = null,
    @Json(name = "fiatCurrency")
    val fiatCurrency: String? = null,
    @Json(name = "fiatAmount")
    val fiatAmount: Double? = null,
    @Json(name = "cryptoCurrency")
    val cryptoCurrency: String? = null,
    @Json(name = "cryptoAmount")
    val cryptoAmount: Double? = null,
    @Json(name = "exchangeRate")
    val exchangeRate: Double? = null,
    @Json(name = "fee")
    val fee: Double? = null,
    @Json(name = "status")
    val status: String? = null
)
