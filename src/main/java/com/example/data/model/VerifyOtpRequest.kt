/*
 * Request body carrying a numeric user id and a one-time code string.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyOtpRequest(
    @Json(name = "userId") val userId: Long,
    @Json(name = "otp") val otp: String
)
