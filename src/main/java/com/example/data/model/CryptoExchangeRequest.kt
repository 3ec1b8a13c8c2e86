/*
 * Request body for an exchange. Direction, currency, amount and pin are required, while country
 * may be left out and then defaults to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CryptoExchangeRequest(
    @Json(name = "direction")
    val direction: String,
    @Json(name = "currency")
    val currency: String,
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "pin")
    val pin: String,
    @Json(name = "country")
    val country: String? = null
)
