package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Avatar.
 * JSON Property names: available, source, url, default
 */
@JsonClass(generateAdapter = true)
data class AvatarDto(
    @Json(name = "available") val available: Boolean = false,
    @Json(name = "source")    val source: String? = null,
    @Json(name = "url")       val url: String? = null,
    @Json(name = "default")   val default: Boolean = true
)
