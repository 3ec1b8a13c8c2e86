/*
 * Optional descriptive details of a product (brand, model, ISBNs, links).
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional and is null when its key is absent, so a product can carry any mix of
 * these details, such as only a brand and a model.
 */
@JsonClass(generateAdapter = true)
data class ProductDetailsDto(
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "model") val model: String? = null,
    @Json(name = "memory") val memory: String? = null,
    @Json(name = "isbn10") val isbn10: String? = null,
    @Json(name = "isbn13") val isbn13: String? = null,
    @Json(name = "pdfUrl") val pdfUrl: String? = null,
    @Json(name = "sourceUrl") val sourceUrl: String? = null,
    @Json(name = "audioUrl") val audioUrl: String? = null
)
