/*
 * Describes a scanned payload as JSON, where every field is nullable and defaults to null, so any
 * subset of keys parses into a valid object. Each property is read from the key of the same name,
 * except nestedData, which maps to "data".
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * nestedData has this same type, so a payload can wrap a second set of these fields one level
 * down, and the nesting can repeat.
 */
@JsonClass(generateAdapter = true)
data class ScanResultData(
    @Json(name = "type") val type: String? = null,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "value") val value: String? = null,
    @Json(name = "productId") val productId: String? = null,
    @Json(name = "barcode") val barcode: String? = null,
    @Json(name = "recipient") val recipient: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "paymentCurrency") val paymentCurrency: String? = null,
    @Json(name = "saleReference") val saleReference: String? = null,
    @Json(name = "boutiqueName") val boutiqueName: String? = null,
    @Json(name = "sellerName") val sellerName: String? = null,
    @Json(name = "sellerWalletId") val sellerWalletId: String? = null,
    @Json(name = "items") val items: List<PosSaleItemDto>? = null,
    @Json(name = "data") val nestedData: ScanResultData? = null
)
