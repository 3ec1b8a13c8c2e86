/*
 * Reply where success is required and scan and error default null.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanResponse(
    val success: Boolean,
    val scan: ScanResult? = null,
    val error: String? = null
)
