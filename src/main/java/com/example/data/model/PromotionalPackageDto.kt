/*
 * Holds a quantity and a price that default to 0 and 0.0 when JSON omits them.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionalPackageDto(
    @Json(name = "quantity") val quantity: Int = 0,
    @Json(name = "price") val price: Double = 0.0
)
