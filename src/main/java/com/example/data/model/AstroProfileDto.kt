package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Profil astrologique.
 * JSON Property names: userId, birthDate, zodiac
 */
@JsonClass(generateAdapter = true)
data class AstroProfileDto(
    @Json(name = "userId")    val userId: Long? = null,
    @Json(name = "birthDate") val birthDate: String? = null,
    @Json(name = "zodiac")    val zodiac: ZodiacDto? = null
)
