/*
 * Result of a scan payment; only success must be present, and the other fields fall back to
 * defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanPaymentResponse(
    val success: Boolean,
    val reference: String? = null,
    val error: String? = null,
    val alreadyProcessed: Boolean = false
)
