/*
 * Models a lookup reply: a success flag that defaults to false, plus an optional message, error
 * and ProductLookupData payload.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanProductLookupResponse(
   @Json(name = "success") val success: Boolean = false,
   @Json(name = "message") val message: String? = null,
   @Json(name = "error") val error: String? = null,
   @Json(name = "lookup") val lookup: ProductLookupData? = null
)
