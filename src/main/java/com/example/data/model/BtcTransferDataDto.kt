/*
 * Carries the result of a BTC transfer as read from JSON; every field is nullable, so an absent or
 * null key simply yields null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only an absent currency key gives "BTC"; an explicit JSON null keeps currency null.
 */
@JsonClass(generateAdapter = true)
data class BtcTransferDataDto(
    @Json(name = "currency") val currency: String? = "BTC",
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "recipientAddress") val recipientAddress: String? = null,
    @Json(name = "txHash") val txHash: String? = null,
    @Json(name = "transactionId") val transactionId: Long? = null,
    @Json(name = "withdrawalId") val withdrawalId: Long? = null,
    @Json(name = "referenceCode") val referenceCode: String? = null
)
