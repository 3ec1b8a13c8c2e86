/*
 * Holds the body of a recover request: a required signature, plus keyPin and partialAmount, which
 * default to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkRecoverRequest(
    @Json(name = "signature") val signature: String,
    @Json(name = "keyPin") val keyPin: String? = null,
    @Json(name = "partialAmount") val partialAmount: Double? = null
)
