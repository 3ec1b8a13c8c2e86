/*
 * Carries the JSON reply to a reseller link call, with keys bound by Moshi annotations.
 */
package com.example.data.model

import com.squareup.moshi.Json

/**
 * The config field is an untyped string-keyed map.
 */
data class StarlinkResellerLinkResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "accountName") val accountName: String? = null,
    @Json(name = "config") val config: Map<String, Any>? = null,
    @Json(name = "error") val error: String? = null
)
