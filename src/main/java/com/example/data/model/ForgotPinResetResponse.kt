/*
 * Holds a success flag plus an optional message and error. Any field absent from the JSON keeps
 * its default of false or null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPinResetResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error")   val error: String? = null
)
