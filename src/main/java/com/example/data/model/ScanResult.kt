/*
 * Holds one parsed scan outcome: its type plus optional products, scan input, quote and wallet id.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanResult(
    val type: String,
    val products: List<ScanProduct> = emptyList(),
    val scan: ScanInput? = null,
    val quote: ScanQuote? = null,
    val walletId: String? = null
)
