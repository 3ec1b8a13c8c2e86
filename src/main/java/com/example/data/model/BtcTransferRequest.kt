/*
 * Body of a transfer request: amount, recipientAddress and pin are required, while currency falls
 * back to "BTC" when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BtcTransferRequest(
    @Json(name = "currency") val currency: String = "BTC",
    @Json(name = "amount") val amount: Double,
    @Json(name = "recipientAddress") val recipientAddress: String,
    @Json(name = "pin") val pin: String
)
