/*
 * Carries a required success flag plus optional plan, currency, fee and error, each defaulting to
 * null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentFeeResponse(
    val success: Boolean,
    val plan: String? = null,
    val currency: String? = null,
    val fee: Double? = null,
    val error: String? = null,
)
