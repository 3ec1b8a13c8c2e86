/*
 * Wraps the result of a quote request: a required success flag, plus an optional quote and error.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanPaymentQuoteResponse(
    val success: Boolean,
    val quote: LoanPaymentQuote? = null,
    val error: String? = null
)
