/*
 * Response to an agent cash deposit step (preview, then PIN): the client, the deposit made, fees,
 * balances and the agent commission.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * transactionId is typed Any because the server may send a number or a string; Moshi's default
 * handling of Any turns a JSON number into a Double, so 57 arrives as 57.0. agentBalances maps
 * each string key to a number. Every field other than success is null when absent, so amount, fee,
 * totalDebit and commission need null checks before any arithmetic.
 */
@JsonClass(generateAdapter = true)
data class AgentDepositResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "step") val step: String? = null,
    @Json(name = "nextStep") val nextStep: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "operation") val operation: String? = null,
    @Json(name = "client") val client: AgentDepositClientDto? = null,
    @Json(name = "agentBalances") val agentBalances: Map<String, Double>? = null,
    @Json(name = "deposit") val deposit: AgentDepositDetailDto? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "balance") val balance: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "transactionId") val transactionId: Any? = null,
    @Json(name = "commission") val commission: Double? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "preview") val preview: AgentDepositPreviewDto? = null
)
