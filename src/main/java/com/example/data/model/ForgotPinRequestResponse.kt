/*
 * Holds six reply fields read by ForgotPinRequestResponseJsonAdapter. Every property has a
 * default, so any key may be missing from the JSON: success then reads false and the rest read
 * null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPinRequestResponse(
    @Json(name = "success")     val success: Boolean = false,
    @Json(name = "message")     val message: String? = null,
    @Json(name = "channel")     val channel: String? = null,
    @Json(name = "destination") val destination: String? = null,
    @Json(name = "userId")      val userId: Long? = null,
    @Json(name = "error")       val error: String? = null
)
