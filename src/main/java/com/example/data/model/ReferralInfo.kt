/*
 * Holds a referral code and link, each an empty string when absent from the JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralInfo(
    @Json(name = "code") val code: String = "",
    @Json(name = "link") val link: String = ""
)
