/*
 * Holds a required availability flag and an optional address that defaults to null when absent
 * from JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BitcoinPublicDto(
    @Json(name = "available") val available: Boolean,
    @Json(name = "address") val address: String? = null
)
