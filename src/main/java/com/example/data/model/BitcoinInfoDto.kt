/*
 * Holds an optional address, a balance and an availability flag, which default to null, 0.0 and
 * false when absent from JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BitcoinInfoDto(
    @Json(name = "address") val address: String? = null,
    @Json(name = "balance") val balance: Double = 0.0,
    @Json(name = "available") val available: Boolean = false
)
