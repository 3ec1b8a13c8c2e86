/*
 * Response listing the customers an agent has registered.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When the success or customers key is absent, Moshi uses the defaults false and an empty list, so
 * an empty list alone does not mean the call succeeded.
 */
@JsonClass(generateAdapter = true)
data class AgentCustomerListResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "count") val count: Int? = null,
    @Json(name = "customers") val customers: List<AgentCustomerItemDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
