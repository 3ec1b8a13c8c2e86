/*
 * Request body choosing how payments are funded, with the CPK key and PIN when a key is used.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FundingConfigRequest(
    @Json(name = "type") val type: String,
    @Json(name = "cpkSignature") val cpkSignature: String? = null,
    @Json(name = "cpkPin") val cpkPin: String? = null
)
