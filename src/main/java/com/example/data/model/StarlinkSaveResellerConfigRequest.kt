/*
 * Request body for saving a reseller configuration, written to JSON under the annotated keys.
 */
package com.example.data.model

import com.squareup.moshi.Json

/**
 * No field has a default, so every value must be supplied by the caller.
 */
data class StarlinkSaveResellerConfigRequest(
    @Json(name = "companyName") val companyName: String,
    @Json(name = "merchantWalletId") val merchantWalletId: String,
    @Json(name = "starlinkClientId") val starlinkClientId: String,
    @Json(name = "starlinkClientSecret") val starlinkClientSecret: String
)
