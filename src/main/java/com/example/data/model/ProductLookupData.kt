/*
 * Holds one product lookup result read from JSON. Every property is nullable and defaults to null,
 * so a missing key or a JSON null both leave it null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductLookupData(
    @Json(name = "productId") val productId: String? = null,
    @Json(name = "barcode") val barcode: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "sellingPrice") val sellingPrice: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "stock") val stock: Int? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null
)
