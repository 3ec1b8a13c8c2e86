/*
 * Holds the result of repaying an installment. Every property has a default, so a constructor call
 * may leave any of them out. success defaults to false rather than null, so an absent flag cannot
 * be told apart from a failure.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoanRepayInstallmentResponse(
    @Json(name = "paid")       val paid: Double?       = null,
    @Json(name = "remaining")  val remaining: Double?  = null,
    @Json(name = "currency")   val currency: String?   = null,
    @Json(name = "fee")        val fee: Double?        = null,
    @Json(name = "reference")  val reference: String?  = null,
    @Json(name = "success")    val success: Boolean    = false,
    @Json(name = "message")    val message: String?    = null,
    @Json(name = "error")      val error: String?      = null
)
