/*
 * Currency entry used in transfers: code, name, symbol, type and balance are required, while rate
 * and exchangeRate may be null and default to null when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferCurrencyDto(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "symbol") val symbol: String,
    @Json(name = "type") val type: String,
    @Json(name = "balance") val balance: Double,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "exchangeRate") val exchangeRate: Double? = null
)
