/*
 * Product returned by a scan; every field except boutiqueName is required when read from JSON.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanProduct(
    val id: String,
    val name: String,
    val price: Double,
    val currency: String,
    val stock: Int,
    val sellerWalletId: String,
    val sellerName: String,
    val boutiqueName: String?
)
