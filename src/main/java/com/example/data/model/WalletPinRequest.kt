/*
 * Carries the old, new and confirming PIN strings, all required.
 */
package com.example.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletPinRequest(
    val oldPin: String,
    val newPin: String,
    val confirmPin: String
)
