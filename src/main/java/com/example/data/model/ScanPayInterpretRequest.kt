/*
 * Request body holding two optional strings, value and data, both defaulting to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanPayInterpretRequest(
    @Json(name = "value") val value: String? = null,
    @Json(name = "data") val data: String? = null
)
