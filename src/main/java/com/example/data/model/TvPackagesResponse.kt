package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response envelope for a list of TV packages. Every field carries a default, so missing
 * envelope fields still parse.
 */
@JsonClass(generateAdapter = true)
data class TvPackagesResponse(
    @param:Json(name = "success") val success: Boolean = true,
    @param:Json(name = "provider") val provider: String? = null,
    @param:Json(name = "packages") val packages: List<TvPackageDto> = emptyList(),
    @param:Json(name = "error") val error: String? = null,
    @param:Json(name = "message") val message: String? = null,
)
