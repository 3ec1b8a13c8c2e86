/*
 * Holds the reply to a PIN check as Moshi reads it. Only success is required, and every other
 * field falls back to false or null when it is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPinResponse(
    @Json(name = "success")       val success: Boolean,
    @Json(name = "authenticated") val authenticated: Boolean = false,
    @Json(name = "user")          val user: UserRefDto? = null,
    @Json(name = "token")         val token: String? = null,
    @Json(name = "sessionToken")  val sessionToken: String? = null,
    @Json(name = "error")         val error: String? = null
)
