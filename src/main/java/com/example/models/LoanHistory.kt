/*
 * Groups a success flag, a currency, allowed currencies and a list of Loan records.
 */
package com.example.models

data class LoanHistory(
    val success: Boolean,
    val currency: String,
    val allowedCurrencies: List<String>,
    val loans: List<Loan>
)
