/*
 * Response to a biometric action: a success flag that defaults to false, plus optional challenge,
 * message and error strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BiometricActionResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "challenge") val challenge: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
