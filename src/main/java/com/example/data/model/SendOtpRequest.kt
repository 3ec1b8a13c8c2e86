/*
 * Moshi request body holding a Long userId and a channel string.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendOtpRequest(
    @Json(name = "userId") val userId: Long,
    @Json(name = "channel") val channel: String
)
