/*
 * Request body that publishes a product in one of the user's boutiques.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that CashPayApiService.publishProduct posts. Only name, description, categoryId,
 * boutiqueId and sellingPrice have no default and must be given. Leaving out the rest yields a
 * public product with no images, variations, shipping rates or packages, weight 0.0 and stock 0.
 * purchasePrice, barcode and details stay null and are left out of the JSON, because the Moshi
 * converter does not serialize nulls by default.
 */
@JsonClass(generateAdapter = true)
data class PublishProductRequest(
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String,
    @Json(name = "categoryId") val categoryId: String,
    @Json(name = "boutiqueId") val boutiqueId: String,
    @Json(name = "purchasePrice") val purchasePrice: Double? = null,
    @Json(name = "sellingPrice") val sellingPrice: Double,
    @Json(name = "barcode") val barcode: String? = null,
    @Json(name = "images") val images: List<String> = emptyList(),
    @Json(name = "isPublic") val isPublic: Boolean = true,
    @Json(name = "weight") val weight: Double = 0.0,
    @Json(name = "stock") val stock: Int = 0,
    @Json(name = "variations") val variations: List<ProductVariationDto> = emptyList(),
    @Json(name = "shippingRates") val shippingRates: List<ShippingRateDto> = emptyList(),
    @Json(name = "promotionalPackages") val promotionalPackages: List<PromotionalPackageDto> = emptyList(),
    @Json(name = "details") val details: ProductDetailsDto? = null
)
