/*
 * Response with the country, provinces and pick lists for the agent customer form.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCustomerOptionsResponse(
    @Json(name = "success") val success: Boolean? = null,
    @Json(name = "country") val country: AgentCountryOptionDto? = null,
    @Json(name = "provinces") val provinces: List<Any?>? = null,
    @Json(name = "account_type") val accountType: List<Any?>? = null,
    @Json(name = "options") val options: AgentCustomerOptionsMap? = null,
    @Json(name = "error") val error: String? = null
)
