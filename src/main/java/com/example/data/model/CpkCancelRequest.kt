/*
 * Carries a signature and a userPin, both required strings serialized under those same JSON keys.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkCancelRequest(
    @Json(name = "signature") val signature: String,
    @Json(name = "userPin") val userPin: String
)
