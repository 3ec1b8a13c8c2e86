/*
 * Holds a deposit amount for JSON. currency falls back to USD when not supplied.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepositGatewayRequest(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String = "USD"
)
