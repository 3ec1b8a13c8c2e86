/*
 * Holds the JSON reply to a send-OTP request: the required success flag plus optional message,
 * channel, destination, userId and error, each null by default.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendOtpResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String? = null,
    @Json(name = "channel") val channel: String? = null,
    @Json(name = "destination") val destination: String? = null,
    @Json(name = "userId") val userId: Long? = null,
    @Json(name = "error") val error: String? = null
)
