/*
 * Pairs a currency string with a numeric balance; neither field has a default.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CryptoBalanceDto(
    @Json(name = "currency") val currency: String,
    @Json(name = "balance") val balance: Double,
)
