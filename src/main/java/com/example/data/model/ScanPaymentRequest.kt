/*
 * Payment request body with a required quote token and PIN, neither of which has a default.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanPaymentRequest(
    val quoteToken: String,
    val pin: String
)
