/*
 * Carries one step of an agent deposit request as JSON; step is mandatory and every other field is
 * optional.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only step lacks a default, so decoding an object without a step key fails.
 */
@JsonClass(generateAdapter = true)
data class AgentDepositRequest(
    @Json(name = "step")
    val step: String,

    @Json(name = "clientWalletId")
    val clientWalletId: String? = null,

    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "currency")
    val currency: String? = null,

    @Json(name = "amount")
    val amount: Double? = null,

    @Json(name = "pin")
    val pin: String? = null,

    @Json(name = "clientRef")
    val clientRef: String? = null
)
