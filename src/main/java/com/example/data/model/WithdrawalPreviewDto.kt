/*
 * Describes a withdrawal preview with amount, currency, fee, total, balance, missing and two
 * flags. Every field has a default, so any absent key, even all of them, still yields an object.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithdrawalPreviewDto(
    @Json(name = "amount") val amount: Double = 0.0,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "fee") val fee: Double = 0.0,
    @Json(name = "total") val total: Double = 0.0,
    @Json(name = "balance") val balance: Double = 0.0,
    @Json(name = "sufficient") val sufficient: Boolean = false,
    @Json(name = "missing") val missing: Double = 0.0,
    @Json(name = "canConfirm") val canConfirm: Boolean = false,
)
