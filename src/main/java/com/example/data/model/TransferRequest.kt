/*
 * Request body for a transfer: amount and currency are required, while userId, receiverWalletId,
 * recipientAddress, pin and preview are optional and default to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Makes Moshi use TransferRequestJsonAdapter for this class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class TransferRequest(
    @Json(name = "userId") val userId: Long? = null,
    @Json(name = "receiverWalletId") val receiverWalletId: String? = null,
    @Json(name = "recipientAddress") val recipientAddress: String? = null,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "pin") val pin: String? = null,
    @Json(name = "preview") val preview: Boolean? = null
)
