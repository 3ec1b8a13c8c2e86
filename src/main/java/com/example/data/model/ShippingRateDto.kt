/*
 * Holds a shipping rate for a country and province. Every field has a non-null default, so any
 * constructor argument can be left out.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShippingRateDto(
    @Json(name = "country") val country: String = "CD",
    @Json(name = "province") val province: String = "",
    @Json(name = "rate") val rate: Double = 0.0
)
