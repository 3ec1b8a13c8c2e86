/*
 * Carries a color and a stock count, each falling back to its default when its JSON key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductVariationDto(
    @Json(name = "color") val color: String = "",
    @Json(name = "stock") val stock: Int = 0
)
