/*
 * Carries a required success flag and optional readAll and error values, with Moshi building its
 * JSON adapter.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkReadAllResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "readAll") val readAll: Boolean? = null,
    @Json(name = "error") val error: String? = null,
)
