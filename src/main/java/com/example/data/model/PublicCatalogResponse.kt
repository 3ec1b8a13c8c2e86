/*
 * Holds a public catalog reply: a success flag, optional user and store ids, a count, a product
 * list and optional message and error texts, each with a default used when its JSON key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublicCatalogResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "userId") val userId: String? = null,
    @Json(name = "storeId") val storeId: String? = null,
    @Json(name = "count") val count: Int = 0,
    @Json(name = "products") val products: List<ProductDto> = emptyList(),
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
