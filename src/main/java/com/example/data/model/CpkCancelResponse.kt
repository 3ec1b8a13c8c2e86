/*
 * Holds the result of a cancel request as read from JSON; every field is optional, and success
 * defaults to true.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkCancelResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null,
    @Json(name = "refundedAmount") val refundedAmount: Double? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "error") val error: String? = null
)
