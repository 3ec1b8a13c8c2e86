/*
 * Holds a success flag with an optional LoanDto, message and error. Every property has a default,
 * so an empty JSON object decodes with success false.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanCurrentResponse(
    @param:Json(name = "success") val success: Boolean = false,
    @param:Json(name = "loan") val loan: LoanDto? = null,
    @param:Json(name = "message") val message: String? = null,
    @param:Json(name = "error") val error: String? = null,
)
