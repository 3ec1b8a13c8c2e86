/*
 * Holds a fee reply whose fields are all optional: success defaults to true, the numeric and text
 * fields default to null, and the fee_code key maps to feeCode.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardFeeResponse(
    @Json(name = "success")
    val success: Boolean = true,
    @Json(name = "price")
    val price: Double? = null,
    @Json(name = "fee")
    val fee: Double? = null,
    @Json(name = "amount")
    val amount: Double? = null,
    @Json(name = "cost")
    val cost: Double? = null,
    @Json(name = "total")
    val total: Double? = null,
    @Json(name = "currency")
    val currency: String? = null,
    @Json(name = "fee_code")
    val feeCode: String? = null,
    @Json(name = "error")
    val error: String? = null
)
