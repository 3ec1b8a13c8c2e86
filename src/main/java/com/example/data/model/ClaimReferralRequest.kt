package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for claiming a referral.
 */
@JsonClass(generateAdapter = true)
data class ClaimReferralRequest(
    @Json(name = "referralId") val referralId: Long
)
