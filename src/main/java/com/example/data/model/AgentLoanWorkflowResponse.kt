/*
 * Carries the outcome of one loan workflow step; success has no default and must be supplied,
 * while every identifier, amount and text field defaults to null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentLoanWorkflowResponse(
    val success: Boolean,
    val operationId: String? = null,
    val nextStep: String? = null,
    val client: TargetProfile? = null,
    val loan: AgentLoanInfo? = null,
    val fee: Double? = null,
    val totalDebit: Double? = null,
    val paid: Double? = null,
    val commission: Double? = null,
    val currency: String? = null,
    val debtRemaining: Double? = null,
    val reference: String? = null,
    val error: String? = null
)
