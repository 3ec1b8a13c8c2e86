/*
 * Formats amounts and percentages with French grouping and a decimal comma, and parses typed
 * amounts back into positive numbers.
 */
package com.example.util

import java.text.NumberFormat
import java.util.Locale

fun formatLoanMoney(amount: Double, currency: String): String {
    val code = currency.trim().uppercase()
    // NaN or infinite amounts show only the code.
    if (!amount.isFinite()) return "$code"
    val formatter = NumberFormat.getNumberInstance(Locale.FRANCE).apply {
        isGroupingUsed = true
        minimumFractionDigits = Currencies.decimals(code)
        // The minimum comes from the currency (0 or 2), but up to 2 digits always show, so 1234.5
        // in JPY keeps ",5".
        maximumFractionDigits = 2
    }
    return "${formatter.format(amount)} $code"
}

fun formatLoanPercent(amount: Double): String {
    val formatter = NumberFormat.getNumberInstance(Locale.FRANCE).apply {
        maximumFractionDigits = 2
    }
    return "${formatter.format(amount)} %"
}

/**
 * Removes spaces and turns the comma into a dot, so "1 234,50" gives 1234.5; zero and negative
 * values give null.
 */
fun parseLoanAmount(raw: String): Double? =
    raw.trim()
        .replace(" ", "")
        .replace("", "")
        .replace("", "")
        .replace(',', '.')
        .toDoubleOrNull()
        ?.takeIf { it.isFinite() && it > 0.0 }
