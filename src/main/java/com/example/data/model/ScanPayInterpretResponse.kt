/*
 * Response body: a success flag defaulting to false, optional message and error strings, and
 * optional ScanResultData under scan.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanPayInterpretResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "scan") val scan: ScanResultData? = null
)
