/*
 * Wraps a status reply; missing JSON fields default to failure, with no data and no error.
 */
package com.example.data.model

import com.squareup.moshi.Json

data class StarlinkTerminalStatusResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "data") val data: StarlinkTerminalStatusData? = null,
    @Json(name = "error") val error: String? = null
)
