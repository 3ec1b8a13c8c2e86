/*
 * Describes one loan installment read from snake_case JSON keys; every property has a default, and
 * only status and dueDate accept null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanInstallmentDto(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "installment_number") val number: Int = 1,
    @Json(name = "amount") val amount: Double = 0.0,
    @Json(name = "status") val status: String? = "PENDING",
    @Json(name = "due_date") val dueDate: String? = null,
    @Json(name = "penalty") val penalty: Double = 0.0,
    @Json(name = "paid_amount") val paidAmount: Double = 0.0,
    @Json(name = "remaining_amount") val remainingAmount: Double = 0.0
)
