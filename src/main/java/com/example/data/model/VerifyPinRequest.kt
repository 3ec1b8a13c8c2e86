/*
 * Request body pairing a numeric user id with a PIN string.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPinRequest(
    @Json(name = "userId") val userId: Long,
    @Json(name = "pin") val pin: String
)
