/*
 * Holds a loan request result: a success flag plus an optional loan, message and error, each
 * defaulted so it may be absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanRequestResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "loan") val loan: LoanDto? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
