/*
 * Holds the reply to a recover request; success defaults to true, and every other field defaults
 * to null when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkRecoverResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null,
    @Json(name = "transactionId") val transactionId: String? = null,
    @Json(name = "amountRecovered") val amountRecovered: Double? = null,
    @Json(name = "remainingAmount") val remainingAmount: Double? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "error") val error: String? = null
)
