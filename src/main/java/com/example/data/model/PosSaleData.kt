/*
 * Describes a point-of-sale sale for Moshi JSON. Only sellerWalletId and amount are required.
 * Every other property falls back to its declared default when its key is absent, for example USD
 * for both currencies and an empty items list.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosSaleData(
    @Json(name = "type") val type: String = "POS_SALE",
    @Json(name = "sellerWalletId") val sellerWalletId: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "paymentCurrency") val paymentCurrency: String = "USD",
    @Json(name = "saleReference") val saleReference: String? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null,
    @Json(name = "sellerName") val sellerName: String? = null,
    @Json(name = "items") val items: List<PosSaleItemDto> = emptyList()
)
