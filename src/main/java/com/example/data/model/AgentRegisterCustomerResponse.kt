/*
 * Holds the reply to an agent registering a customer: a success flag that defaults to true, status
 * and error texts, the created customer, referral and creator details, and optional credential
 * strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class AgentRegisterCustomerResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "code") val code: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "customer") val customer: AgentCreatedCustomerDto? = null,
    @Json(name = "referral") val referral: AgentCustomerReferralDto? = null,
    @Json(name = "created_by") val createdBy: AgentCustomerCreatedByDto? = null,
    @Json(name = "temporary_password") val temporaryPassword: String? = null,
    @Json(name = "temp_password") val tempPassword: String? = null,
    @Json(name = "pin") val pin: String? = null
)
