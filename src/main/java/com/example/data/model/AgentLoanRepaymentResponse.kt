/*
 * Response to an agent collecting a loan repayment: amount paid, commission and what remains.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentLoanRepaymentResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "paid") val paid: Double? = null,
    @Json(name = "commission") val commission: Double? = null,
    @Json(name = "remaining") val remaining: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
