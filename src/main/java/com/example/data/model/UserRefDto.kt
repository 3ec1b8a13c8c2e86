/*
 * Holds a user reference as JSON with a single numeric id key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRefDto(
    @Json(name = "id") val id: Long
)
