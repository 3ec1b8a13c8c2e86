/*
 * Holds the JSON body for a loan repayment: the loan id, the amount and an optional payment quote.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws on a missing or null loanId or amount, but acceptedPayment may be
 * omitted.
 */
@JsonClass(generateAdapter = true)
data class LoanRepayRequest(
    @Json(name = "loanId") val loanId: Long,
    @Json(name = "amount") val amount: Double,
    // Payment option accepted for this repayment; null when none was chosen.
    @Json(name = "acceptedPayment") val acceptedPayment: LoanPaymentQuote? = null,
)
