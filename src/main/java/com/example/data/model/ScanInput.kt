/*
 * Request body for a scan: a required type plus optional seller, items, recipient and payment
 * fields.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanInput(
    val type: String,
    val sellerWalletId: String? = null,
    val items: List<ScanItem>? = null,
    val recipient: String? = null,
    val amount: Double? = null,
    val currency: String? = null
)
