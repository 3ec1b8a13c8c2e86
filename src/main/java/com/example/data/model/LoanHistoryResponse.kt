/*
 * Holds a loan history reply: success flag, loans, optional message and error, all with defaults.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanHistoryResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "loans") val loans: List<LoanDto> = emptyList(),
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
