/*
 * Holds the optional display fields kind, name, avatar and icon, each defaulting to null when
 * missing from JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionDisplayDto(
    @Json(name = "kind") val kind: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "avatar") val avatar: String? = null,
    @Json(name = "icon") val icon: String? = null
)
