/*
 * Wraps a quote lookup result. success defaults to true, and both quote and error are optional.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealtimeQuoteResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "quote") val quote: RealtimeQuoteDto? = null,
    @Json(name = "error") val error: String? = null
)
