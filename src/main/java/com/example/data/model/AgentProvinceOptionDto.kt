/*
 * Models a province option, an optional code and name, which Moshi maps to and from JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON leaves that field null through its default.
 */
@JsonClass(generateAdapter = true)
data class AgentProvinceOptionDto(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: String? = null
)
