/*
 * Top-level referral response that wraps optional ReferralInfo and ReferralStats, a list of
 * ReferralItem entries, and currency, country and status text.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing fields fall back to defaults: success reads as true and referrals as an empty list,
 * while every other field stays null.
 */
@JsonClass(generateAdapter = true)
data class ReferralResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "referral") val referral: ReferralInfo? = null,
    @Json(name = "stats") val stats: ReferralStats? = null,
    @Json(name = "referrals") val referrals: List<ReferralItem> = emptyList(),
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "devise") val devise: String? = null,
    @Json(name = "currencySymbol") val currencySymbol: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "isConfigured") val isConfigured: Boolean? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
