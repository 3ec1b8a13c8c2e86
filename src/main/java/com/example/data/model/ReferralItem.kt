/*
 * Holds one referral entry; every property has a default, so JSON missing any field can still be
 * turned into an instance.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralItem(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "fullName") val fullName: String = "",
    @Json(name = "status") val status: String = "",
    @Json(name = "date") val date: String = "",
    @Json(name = "isClaimed") val isClaimed: Boolean = false
)
