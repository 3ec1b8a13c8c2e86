/*
 * Reply to a public profile lookup; only success is required, and the others default to false or
 * null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicProfileResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "found") val found: Boolean = false,
    @Json(name = "profile") val profile: PublicProfileDto? = null,
    @Json(name = "error") val error: String? = null
)
