/*
 * Holds a loan-target lookup result; every property has a default, so absent JSON keys become
 * false or null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentLoanTargetResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "client") val client: AgentClientInfo? = null,
    @Json(name = "loan") val loan: AgentLoanInfo? = null,
    @Json(name = "error") val error: String? = null
)
