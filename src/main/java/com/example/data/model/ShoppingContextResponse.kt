/*
 * Models a JSON object holding a success flag, country details, two optional boutique lists,
 * products, and message or error text. Every property has a default, so any key may be absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShoppingContextResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "country") val country: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "boutiques") val boutiquesList: List<BoutiqueDto>? = null,
    @Json(name = "data") val dataList: List<BoutiqueDto>? = null,
    @Json(name = "products") val products: List<ProductDto> = emptyList(),
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
) {
    // Prefers "boutiques", falls back to "data", otherwise an empty list
    val boutiques: List<BoutiqueDto>
        get() = boutiquesList ?: dataList ?: emptyList()
}
