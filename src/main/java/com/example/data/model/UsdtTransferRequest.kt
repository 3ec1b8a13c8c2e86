/*
 * Request body for a USDT transfer mapped by Moshi; currency falls back to USDT when not given.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsdtTransferRequest(
    @Json(name = "amount") val amount: String,
    @Json(name = "currency") val currency: String = "USDT",
    @Json(name = "recipientAddress") val recipientAddress: String,
    @Json(name = "pin") val pin: String
)
