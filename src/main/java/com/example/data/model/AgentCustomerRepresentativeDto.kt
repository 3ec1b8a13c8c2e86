/*
 * Holds a representative's name, contact and relation, all required non-null strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCustomerRepresentativeDto(
    @Json(name = "name") val name: String,
    @Json(name = "contact") val contact: String,
    @Json(name = "relation") val relation: String
)
