/*
 * Request body for a deposit paid from a mobile-money account.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only amount, operator and phoneNumber are required. Unless the caller overrides them, method is
 * sent as mobile_money, currency as USD and countryCode as CD.
 */
@JsonClass(generateAdapter = true)
data class DepositMobileMoneyRequest(
    @Json(name = "method") val method: String = "mobile_money",
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "operator") val operator: String,
    @Json(name = "phoneNumber") val phoneNumber: String,
    @Json(name = "countryCode") val countryCode: String = "CD"
)
