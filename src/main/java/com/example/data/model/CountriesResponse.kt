/*
 * Describes the countries payload: a required success flag, a country list defaulting to empty,
 * and an optional error.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountriesResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "countries") val countries: List<CountryDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
