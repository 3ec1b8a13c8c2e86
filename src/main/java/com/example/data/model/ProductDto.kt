/*
 * One shop product: prices, pictures, stock, shipping and promotion options, its boutique and
 * seller, and its counters.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * rawId and rawBoutiqueId are typed Any because they may come as numbers or strings, and Moshi
 * reads a number into Any as a Double. When their keys are absent, name and description become
 * empty, sellingPrice, weight, stock and the counters become zero, and currency becomes USD. A
 * missing key therefore cannot be told apart from a real zero or an empty value. purchasePrice, by
 * contrast, stays null when absent. The boutique can be given by id and name or as the nested
 * boutique object, and any of these may be missing.
 */
@JsonClass(generateAdapter = true)
data class ProductDto(
    @Json(name = "id") val rawId: Any? = null,
    @Json(name = "name") val name: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "image") val image: String? = null,
    @Json(name = "images") val images: List<String> = emptyList(),
    @Json(name = "purchasePrice") val purchasePrice: Double? = null,
    @Json(name = "sellingPrice") val sellingPrice: Double = 0.0,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "weight") val weight: Double = 0.0,
    @Json(name = "shippingRates") val shippingRates: List<ShippingRateDto> = emptyList(),
    @Json(name = "promotionalPackages") val promotionalPackages: List<PromotionalPackageDto> = emptyList(),
    @Json(name = "variations") val variations: List<ProductVariationDto> = emptyList(),
    @Json(name = "barcode") val barcode: String? = null,
    @Json(name = "stock") val stock: Int = 0,
    @Json(name = "categoryId") val categoryId: String = "",
    @Json(name = "boutiqueId") val rawBoutiqueId: Any? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null,
    @Json(name = "boutique") val boutique: ProductBoutiqueRefDto? = null,
    @Json(name = "isPublic") val isPublic: Boolean = false,
    @Json(name = "details") val details: ProductDetailsDto? = null,
    @Json(name = "seller") val seller: ProductSellerDto? = null,
    @Json(name = "viewCount") val viewCount: Int = 0,
    @Json(name = "orderCount") val orderCount: Int = 0,
    @Json(name = "commentCount") val commentCount: Int = 0,
    @Json(name = "reviewCount") val reviewCount: Int = 0,
    @Json(name = "ratingAverage") val ratingAverage: Double = 0.0,
    @Json(name = "createdAt") val createdAt: String? = null
)
