/*
 * Holds balances from JSON: fiat amounts keyed by string and a list of crypto balances.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalancesDto(
    @Json(name = "fiat") val fiat: Map<String, Double> = emptyMap(),
    @Json(name = "crypto") val crypto: List<CryptoBalanceDto> = emptyList()
)
