/*
 * Request body for one step of an agent-assisted withdrawal (lookup, OTP, confirmation).
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only operation and action are required; every other field defaults to null and is then left out
 * of the body. operationId uses the same key that WithdrawActionResponse returns. pin and otp are
 * strings, so leading zeros survive. CashPayRepository.withdrawAction hands this to
 * WithdrawRepository.
 */
@JsonClass(generateAdapter = true)
data class WithdrawActionRequest(
    @Json(name = "operation") val operation: String,
    @Json(name = "action") val action: String,
    @Json(name = "operationId") val operationId: String? = null,
    @Json(name = "agentWalletId") val agentWalletId: String? = null,
    @Json(name = "clientWalletId") val clientWalletId: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "identifier") val identifier: String? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "pin") val pin: String? = null,
    @Json(name = "channel") val channel: String? = null,
    @Json(name = "otp") val otp: String? = null
)
