/*
 * Holds one payment quote for a loan; installmentId and quoteToken are the only fields with
 * defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanPaymentQuote(
    val loanId: Long,
    val installmentId: Long? = null,
    val amount: Double,
    val currency: String,
    val fee: Double,
    val totalDebit: Double,
    val remaining: Double,
    val quoteToken: String? = null
)
