/*
 * Holds one notification read from JSON; absent keys take declared defaults such as id 0, read
 * false and type general, while an explicit null keeps string fields null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "title") val title: String? = "",
    @Json(name = "description") val description: String? = "",
    @Json(name = "timestamp") val timestamp: String? = "",
    @Json(name = "read") val read: Boolean = false,
    @Json(name = "type") val type: String? = "general",
    @Json(name = "link") val link: String? = null
)
