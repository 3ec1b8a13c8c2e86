/*
 * Holds referral counts and earned or claimable amounts together with currency and country
 * details, and is nested inside ReferralResponse as its stats. Every property has a default, so a
 * JSON object missing any key still decodes.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralStats(
    @Json(name = "totalReferrals")      val totalReferrals:      Int = 0,
    @Json(name = "pendingCount")        val pendingCount:        Int = 0,
    @Json(name = "claimableCount")      val claimableCount:      Int = 0,
    @Json(name = "claimedCount")        val claimedCount:        Int = 0,
    @Json(name = "pointConversionRate") val pointConversionRate: Double = 0.0,
    @Json(name = "claimableAmount")     val claimableAmount:     Double = 0.0,
    @Json(name = "totalEarnedAmount")   val totalEarnedAmount:   Double = 0.0,
    @Json(name = "currency")            val currency:            String? = null,
    @Json(name = "devise")              val devise:              String? = null,
    @Json(name = "currencySymbol")      val currencySymbol:      String? = null,
    @Json(name = "countryCode")         val countryCode:         String? = null,
    @Json(name = "country")             val country:             String? = null,
    @Json(name = "isConfigured")        val isConfigured:        Boolean? = null,
)
