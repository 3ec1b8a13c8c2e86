/*
 * Holds four optional request fields, each null when absent.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanRequest(
    val value: String? = null,
    val action: String? = null,
    val scan: ScanInput? = null,
    val paymentCurrency: String? = null
)
