package com.example.data.model

import com.squareup.moshi.JsonClass

/**
 * Snapshot d'un devis loan.
 */
@JsonClass(generateAdapter = true)
data class LoanApplicationQuote(
    val principal: Double,
    val interestRate: Double,
    val totalRepayment: Double,
    val repaymentFrequency: String,
    val installmentCount: Int,
    val installmentAmount: Double,
    val lastInstallmentAmount: Double,
    val guaranteeAmount: Double,
    val currency: String,
    val durationMonths: Int,
    val penaltyIntervalDays: Int,
    val penaltyExample: Double
)
