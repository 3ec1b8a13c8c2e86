/*
 * Carries an exchange order body: an amount, source and target currency codes, and a pin, all
 * required with no defaults.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRequest(
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "fromCurrency")
    val fromCurrency: String,
    @Json(name = "toCurrency")
    val toCurrency: String,
    @Json(name = "pin")
    val pin: String
)
