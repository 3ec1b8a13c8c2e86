/*
 * Holds a notifications reply read by Moshi: success is required, while count, notifications and
 * error fall back to defaults when absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "notifications") val notifications: List<NotificationDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
