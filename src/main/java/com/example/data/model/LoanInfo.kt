/*
 * Holds a loan's id, currency and remaining balance; each property has a default for JSON keys
 * that are absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanInfo(
    @Json(name = "id") val id: String = "",
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "remainingBalance") val remainingBalance: Double = 0.0
)
