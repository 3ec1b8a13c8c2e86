/*
 * Represents one point-of-sale transaction as a JSON object, with each property bound to its own
 * key. Every property is nullable and defaults to null, so any key may be missing from the input.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosTransactionDetails(
    @Json(name = "type") val type: String? = null,
    @Json(name = "saleReference") val saleReference: String? = null,
    @Json(name = "sellerWalletId") val sellerWalletId: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "paymentCurrency") val paymentCurrency: String? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null,
    @Json(name = "sellerName") val sellerName: String? = null,
    @Json(name = "createdAt") val createdAt: String? = null
)
