/*
 * One phone number of the address book and, when it has a CashPay account, its public profile.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResolvedContact(
    @Json(name = "phone") val phone: String,
    @Json(name = "found") val found: Boolean,
    @Json(name = "profile") val profile: PublicProfileDto? = null
)
