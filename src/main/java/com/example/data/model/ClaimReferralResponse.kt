package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * API response for a referral claim.
 */
@JsonClass(generateAdapter = true)
data class ClaimReferralResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null,
    @Json(name = "referralId") val referralId: Long? = null,
    @Json(name = "error") val error: String? = null
)
