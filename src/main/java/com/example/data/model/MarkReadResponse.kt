/*
 * Holds the reply to marking one notification read. Only success is required, and the other fields
 * default to null when absent from the JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkReadResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "notificationId") val notificationId: Long? = null,
    @Json(name = "read") val read: Boolean? = null,
    @Json(name = "error") val error: String? = null
)
