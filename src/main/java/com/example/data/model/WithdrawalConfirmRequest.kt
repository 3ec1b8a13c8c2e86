/*
 * Request body for confirming a withdrawal; Moshi maps each property to the JSON key named in its
 * @Json annotation, and country, operator and phone default to null when omitted.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalConfirmRequest(
    @Json(name = "method") val method: String,
    @Json(name = "agent") val agent: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "pin") val pin: String,
    @Json(name = "country") val country: String? = null,
    @Json(name = "operator") val operator: String? = null,
    @Json(name = "phone") val phone: String? = null
)
