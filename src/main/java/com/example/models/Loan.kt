/*
 * Holds one loan's amounts, currency, rate and status, with repayments and schedule kept as
 * untyped string-keyed maps that readers must cast.
 */
package com.example.models

data class Loan(
    val id: Int,
    val principal_amount: Double,
    val total_repayment: Double,
    val currency: String,
    val interest_rate: Double,
    val repaid_amount: Double,
    val remaining_balance: Double,
    val status: String,
    val repayments: List<Map<String, Any>>,
    val schedule: List<Map<String, Any>>
)
