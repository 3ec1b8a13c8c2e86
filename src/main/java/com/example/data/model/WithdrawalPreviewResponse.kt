/*
 * Response envelope: success is required, while a missing preview or error key leaves that field
 * null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalPreviewResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "preview") val preview: WithdrawalPreviewDto? = null,
    @Json(name = "error") val error: String? = null,
)
