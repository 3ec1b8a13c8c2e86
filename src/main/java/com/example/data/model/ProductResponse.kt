/*
 * Models a product lookup reply read from JSON: a success flag that defaults to false, an optional
 * product, and optional location, message and error strings.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "product") val product: ProductDto? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
