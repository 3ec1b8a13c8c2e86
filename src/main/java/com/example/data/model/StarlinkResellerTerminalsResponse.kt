/*
 * Carries a JSON reply listing terminal details, alongside a success flag and error text.
 */
package com.example.data.model

import com.squareup.moshi.Json

/**
 * The data field is non-null and defaults to an empty list.
 */
data class StarlinkResellerTerminalsResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: List<StarlinkTerminalDetailDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
