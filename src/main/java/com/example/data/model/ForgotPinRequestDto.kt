/*
 * Moshi-generated adapter serialises the phone and channel strings for forgot-PIN requests.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPinRequestDto(
    @Json(name = "phone") val phone: String,
    @Json(name = "channel") val channel: String
)
