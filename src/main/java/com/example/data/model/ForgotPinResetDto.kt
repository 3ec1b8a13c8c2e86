/*
 * Holds a user id and three strings. None is nullable or has a default, so the adapter rejects
 * JSON that lacks any key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPinResetDto(
    @Json(name = "userId")     val userId: Long,
    @Json(name = "otp")        val otp: String,
    @Json(name = "newPin")     val newPin: String,
    @Json(name = "confirmPin") val confirmPin: String
)
