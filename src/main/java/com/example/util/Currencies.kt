package com.example.util

import java.util.Locale

/**
 * Currency codes: the international set every user can pick, plus helpers for
 * normalising codes, symbols, decimal places and formatting.
 *
 * One extra currency (the user's national one) is allowed when the transfer
 * stays within the same country.
 */
object Currencies {
    val INTERNATIONAL: List<String> = listOf("", "")

    fun normalize(code: String?): String? =
        code?.trim()?.uppercase()?.takeIf { it.length == 3 && it.all(Char::isLetter) }

    fun isInternational(code: String?): Boolean = normalize(code) in INTERNATIONAL

    /**
     * Currencies available for a user: the internationals plus their country's
     * national currency (deduplicated). Order puts the international ones first.
     */
    fun forUser(nationalCode: String?): List<String> =
        (INTERNATIONAL + listOfNotNull(normalize(nationalCode))).distinct()

    /**
     * Currencies allowed for a transfer. Same-country transfers may use the
     * user's currencies; cross-country transfers must use an international one.
     */
    fun forTransfer(nationalCode: String?, sameCountry: Boolean): List<String> =
        if (sameCountry) forUser(nationalCode) else INTERNATIONAL

    fun symbol(code: String?): String = when (normalize(code)) {
        "" -> "$"
        "" -> ""
        else -> normalize(code).orEmpty()
    }

    fun decimals(code: String?): Int = when (normalize(code)) {
        "BIF", "CDF", "GNF", "JPY", "KMF", "KRW", "MGA", "PYG", "RWF",
        "UGX", "VND", "XAF", "XOF" -> 0
        else -> 2
    }

    fun format(amount: Double, code: String?): String {
        return String.format(Locale.US, "%,.${decimals(code)}", amount)
    }
}
