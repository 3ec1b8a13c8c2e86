/*
 * Response to an agent moving earned commission into the main balance: reference, amount moved,
 * what commission is left and the new main balance.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCommissionTransferResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "operation") val operation: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "transactionId") val transactionId: Long? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "remainingCommission") val remainingCommission: Double? = null,
    @Json(name = "newMainBalance") val newMainBalance: Double? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
