/*
 * Request body for a loan application, with the quote the user accepted.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * repaymentFrequency is sent as monthly and acceptTerms as false unless the caller sets them.
 * acceptedTerms carries the quote the user accepted and stays null unless it is passed in.
 */
@JsonClass(generateAdapter = true)
data class LoanRequest(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "durationMonths") val durationMonths: Int,
    @Json(name = "repaymentFrequency") val repaymentFrequency: String = "monthly",
    @Json(name = "installmentCount") val installmentCount: Int,
    @Json(name = "acceptTerms") val acceptTerms: Boolean = false,
    @Json(name = "acceptedTerms") val acceptedTerms: LoanApplicationQuote? = null
)
