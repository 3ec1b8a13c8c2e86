/*
 * Response to a loan repayment: amount paid, fee and the debt before and after.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key remaining fills debtAfter, while remainingBalance is a separate key with its own
 * field. A missing success key gives false, and every other field is null when absent.
 */
@JsonClass(generateAdapter = true)
data class LoanRepayResponse(
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "paid") val paid: Double? = null,
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "debtBefore") val debtBefore: Double? = null,
    @Json(name = "remaining") val debtAfter: Double? = null,
    @Json(name = "remainingBalance") val remainingBalance: Double? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
