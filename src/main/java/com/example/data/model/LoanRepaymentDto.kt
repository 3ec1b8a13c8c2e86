/*
 * Holds one loan repayment record, mapping snake_case JSON keys to its properties.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter has a default, so the adapter can fill absent keys.
 */
@JsonClass(generateAdapter = true)
data class LoanRepaymentDto(
    @param:Json(name = "id") val id: Long = 0L,
    @param:Json(name = "amount") val amount: Double = 0.0,
    @param:Json(name = "payment_date") val date: String? = null,
    @param:Json(name = "type") val type: String = "repayment",
    @param:Json(name = "debt_remaining") val debtRemaining: Double? = null
)
