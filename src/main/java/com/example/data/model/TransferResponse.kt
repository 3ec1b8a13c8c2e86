/*
 * Holds the body of a transfer reply: only success is required, and every other field is nullable
 * and stays null when its JSON key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "transaction") val transaction: TransactionDetailsDto? = null,
    @Json(name = "data") val data: BtcTransferDataDto? = null,
    @Json(name = "error") val error: String? = null
)
