/*
 * Wraps a deposit list response; absent keys default to success true, currency "USDT_TRC20" and an
 * empty deposits list, while error and message stay null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsdtDepositsResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "currency") val currency: String? = "USDT_TRC20",
    @Json(name = "deposits") val deposits: List<UsdtDepositItem> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
