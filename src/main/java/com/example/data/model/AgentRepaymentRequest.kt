/*
 * Request body for an agent repayment call, in which action is the only required field.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * action has no default, so a payload without it cannot be read from JSON; every other field falls
 * back to null.
 */
@JsonClass(generateAdapter = true)
data class AgentRepaymentRequest(
    @Json(name = "action") val action: String,
    @Json(name = "operationId") val operationId: String? = null,
    @Json(name = "clientRef") val clientRef: String? = null,
    @Json(name = "clientWalletId") val clientWalletId: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "pin") val pin: String? = null
)
