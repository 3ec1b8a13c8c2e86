/*
 * Carries a pin and a map of named string updates for JSON serialization.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfileRequest(
    @Json(name = "pin") val pin: String,
    @Json(name = "updates") val updates: Map<String, String>
)
