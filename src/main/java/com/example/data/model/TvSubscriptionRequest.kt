/*
 * Carries a TV subscription request to the JSON layer: provider code, package id, smartcard number
 * and PIN, with currency defaulting to CDF when omitted.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvSubscriptionRequest(
    @Json(name = "provider") val provider: String, // CPLUS, EASYTV, BLUS
    @Json(name = "packageId") val packageId: Long,
    @Json(name = "smartcardNumber") val smartcardNumber: String,
    @Json(name = "currency") val currency: String = "CDF",
    @Json(name = "pin") val pin: String
)
