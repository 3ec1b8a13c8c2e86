/*
 * Wraps a catalog reply: success is required, cards defaults to an empty list and error defaults
 * to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardCatalogResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "cards") val cards: List<CardCatalogDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
