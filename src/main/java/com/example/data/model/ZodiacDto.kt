/*
 * Zodiac sign data in which every field is optional and defaults to null when its key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZodiacDto(
    @Json(name = "key") val key: String? = null,
    @Json(name = "symbol") val symbol: String? = null,
    @Json(name = "nameFr") val nameFr: String? = null,
    @Json(name = "nameEn") val nameEn: String? = null,
)
