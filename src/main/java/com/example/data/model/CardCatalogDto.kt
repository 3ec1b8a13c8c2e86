/*
 * Describes one catalog card offer; every property has a default, so a missing key yields an empty
 * string, 0.0, "USD" for currency or true for available.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardCatalogDto(
    @Json(name = "brand") val brand: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "name") val name: String = "",
    @Json(name = "price") val price: Double = 0.0,
    @Json(name = "fee") val fee: Double = 0.0,
    @Json(name = "total") val total: Double = 0.0,
    @Json(name = "available") val available: Boolean = true
)
