/*
 * Immutable Moshi model; boutiqueName and items may be absent, defaulting to null and an empty
 * list.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanSale(
    val type: String,
    val sellerWalletId: String,
    val sellerName: String,
    val boutiqueName: String? = null,
    val amount: Double,
    val currency: String,
    val items: List<ScanItem> = emptyList()
)
