/*
 * Holds the withdrawal result decoded from JSON. Every field has a default, so absent keys yield
 * success false, null text and ids, and zero fee, totalDebit and commission.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentWithdrawResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "transactionId") val transactionId: Long? = null,
    @Json(name = "fee") val fee: Double? = 0.0,
    @Json(name = "totalDebit") val totalDebit: Double? = 0.0,
    @Json(name = "commission") val commission: Double? = 0.0,
    @Json(name = "error") val error: String? = null
)
