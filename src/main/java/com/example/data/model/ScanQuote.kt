/*
 * Holds a ScanSale quote with its currency, debit, fee, total, rate, token and expiry, all
 * required, with no defaults.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanQuote(
    val sale: ScanSale,
    val paymentCurrency: String,
    val debitAmount: Double,
    val fee: Double,
    val totalDebit: Double,
    val rate: Double,
    val quoteToken: String,
    val expiresAt: String
)
