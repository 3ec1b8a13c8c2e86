/*
 * Maps a JSON object made of five optional amounts (amount, fee, totalDebit, balance,
 * missingAmount) and a message. Each value defaults to null when its key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreviewError(
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "balance") val balance: Double? = null,
    @Json(name = "missingAmount") val missingAmount: Double? = null,
    @Json(name = "message") val message: String? = null
)
