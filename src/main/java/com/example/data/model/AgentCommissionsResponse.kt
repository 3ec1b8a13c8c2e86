/*
 * Moshi-serialised response carrying a success flag, two optional string-to-double maps and an
 * optional error message.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCommissionsResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "balances") val balances: Map<String, Double>? = null,
    @Json(name = "commissionBalance") val commissionBalance: Map<String, Double>? = null,
    @Json(name = "error") val error: String? = null
)
