/*
 * Wraps a loan-offer reply: a success flag, an optional offer, and optional message and error
 * texts, each defaulting when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanOfferResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "offer") val offer: LoanOfferDto? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
