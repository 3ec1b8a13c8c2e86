/*
 * Holds one sale line item for Moshi JSON. Every property has a default, so an empty object
 * decodes to quantity 1, price 0.0 and currency USD.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosSaleItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String = "",
    @Json(name = "quantity") val quantity: Int = 1,
    @Json(name = "sellingPrice") val sellingPrice: Double = 0.0,
    @Json(name = "currency") val currency: String? = "USD",
    @Json(name = "barcode") val barcode: String? = null
)
