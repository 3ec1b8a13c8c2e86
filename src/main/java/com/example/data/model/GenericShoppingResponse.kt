/*
 * Declares the shopping response shape, in which every field has a default, so any missing JSON
 * key falls back to false or null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericShoppingResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
