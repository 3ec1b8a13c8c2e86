/*
 * Carries an optional product id and an optional barcode as a JSON body, both defaulting to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanProductLookupRequest(
    @Json(name = "productId") val productId: String? = null,
    @Json(name = "barcode") val barcode: String? = null
)
