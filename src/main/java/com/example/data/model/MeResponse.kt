/*
 * Holds the reply describing the current user. Only success is required. found, the installation,
 * profile and boutique data, and the error and message text all default to null when the JSON
 * omits them.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "found") val found: Boolean? = null,
    @Json(name = "profileInstallation") val profileInstallation: ProfileInstallationDto? = null,
    @Json(name = "profile") val profile: UserProfileDto? = null,
    @Json(name = "boutiques") val boutiques: List<BoutiqueDto>? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "message") val message: String? = null
)
