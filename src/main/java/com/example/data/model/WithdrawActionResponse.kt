/*
 * Response to a step of an agent-assisted withdrawal: the client, amounts, OTP channels, the
 * reference and the agent commission.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only success has no default, so the generated adapter fails to parse a body that lacks it. Every
 * amount (amount, fee, totalDebit, balance, missingAmount, commission) is a nullable Double taken
 * as sent; none is computed here. target is a TargetProfile, that is an AgentDepositClientDto, and
 * preview is a PreviewError. step and nextStep are plain strings, not an enum, so an unknown value
 * still parses.
 */
@JsonClass(generateAdapter = true)
data class WithdrawActionResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "operationId") val operationId: String? = null,
    @Json(name = "operation") val operation: String? = null,
    @Json(name = "step") val step: String? = null,
    @Json(name = "nextStep") val nextStep: String? = null,
    @Json(name = "target") val target: TargetProfile? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "totalDebit") val totalDebit: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "balance") val balance: Double? = null,
    @Json(name = "missingAmount") val missingAmount: Double? = null,
    @Json(name = "otpChannels") val otpChannels: List<String>? = null,
    @Json(name = "otpSent") val otpSent: Boolean? = null,
    @Json(name = "destination") val destination: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "commission") val commission: Double? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "preview") val preview: PreviewError? = null
)
