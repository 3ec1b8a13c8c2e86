/*
 * Describes eligibility with a nullable reason, plus currency, balance, guarantee and interest
 * rates, and durations.
 */
package com.example.models

data class OfferDetails(
    val eligible: Boolean,
    val reason: String?,
    val currency: String,
    val balance: Double,
    val guaranteeRate: Double,
    val interestRate: Double,
    val durations: List<Int>
)
