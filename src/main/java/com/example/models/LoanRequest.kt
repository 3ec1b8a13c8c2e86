/*
 * Carries the amount, currency, duration, repayment frequency and installment count for a loan.
 */
package com.example.models

data class LoanRequest(
    val amount: Double,
    val currency: String,
    val durationMonths: Int,
    val repaymentFrequency: String,
    val installmentCount: Int
)
