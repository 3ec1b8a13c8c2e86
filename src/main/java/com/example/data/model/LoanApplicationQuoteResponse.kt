/*
 * Wraps a success flag with an optional LoanApplicationQuote and error message, both defaulting to
 * null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanApplicationQuoteResponse(
    val success: Boolean,
    val quote: LoanApplicationQuote? = null,
    val error: String? = null
)
