/*
 * One loan of the user: amounts, dates, state and its schedule, installments and repayments.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id, amount and remainingBalance have no defaults, so a body lacking any of them fails to parse.
 * The JSON keys mix snake_case (principal_amount, remaining_balance) with camelCase
 * (initialAmount, isFinished), so each name must match the server exactly. schedule and
 * installments come from separate keys of the same type, and each is empty when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class LoanDto(
    @Json(name = "id") val id: Long,
    @Json(name = "amount") val amount: Double,
    @Json(name = "initialAmount") val initialAmount: Double = 0.0,
    @Json(name = "principal_amount") val principalAmount: Double? = null,
    @Json(name = "total_repayment") val totalRepayment: Double? = null,
    @Json(name = "repaid_amount") val repaidAmount: Double = 0.0,
    @Json(name = "remaining_balance") val remainingBalance: Double,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "status") val status: String? = null,
    @Json(name = "request_date") val requestDate: String? = null,
    @Json(name = "approval_date") val approvalDate: String? = null,
    @Json(name = "start_date") val startDate: String? = null,
    @Json(name = "end_date") val endDate: String? = null,
    @Json(name = "isFinished") val isFinished: Boolean = false,
    @Json(name = "schedule") val schedule: List<LoanInstallmentDto> = emptyList(),
    @Json(name = "installments") val installments: List<LoanInstallmentDto> = emptyList(),
    @Json(name = "repayments") val repayments: List<LoanRepaymentDto> = emptyList()
)
