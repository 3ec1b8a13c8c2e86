/*
 * Holds the id, wallet id and full name of a record's creator, all nullable and defaulting to
 * null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCustomerCreatedByDto(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "id_wallet") val idWallet: String? = null,
    @Json(name = "full_name") val fullName: String? = null,
)
