/*
 * A request body that names the loan and the installment to repay, and can echo back the payment
 * quote that was accepted.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanRepayInstallmentRequest(
    @Json(name = "loanId")         val loanId: Long,
    @Json(name = "installmentId")  val installmentId: Long,
    @Json(name = "acceptedPayment") val acceptedPayment: LoanPaymentQuote? = null
)
