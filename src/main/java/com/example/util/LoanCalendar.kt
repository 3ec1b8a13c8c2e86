/*
 * Formats loan date strings in French for display. Blank input gets a fixed placeholder, and
 * anything that fails strict parsing comes back trimmed but unchanged. Date-only values are parsed
 * and printed in UTC so the calendar day never shifts, while date-times try each pattern and print
 * in the given zone.
 */
package com.example.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun formatLoanCalendarDate(value: String?): String {
    val raw = value.orEmpty().trim()
    if (raw.isBlank()) return "Non renseignée"
    // Only the first ten characters count, so any time suffix is ignored.
    val datePart = raw.take(10)
    if (!Regex("").matches(datePart)) return raw
    val zone = TimeZone.getTimeZone("UTC")
    val input = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).apply {
        // Non-lenient parsing rejects values like month 13 instead of rolling them over.
        isLenient = false
        timeZone = zone
    }
    val position = ParsePosition(0)
    val date = input.parse(datePart, position) ?: return raw
    // The parse must consume all ten characters.
    if (position.index != datePart.length) return raw
    return SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRENCH).apply {
        timeZone = zone
    }.format(date)
}

fun formatLoanCalendarDateTime(value: String?, zone: TimeZone = TimeZone.getDefault()): String {
    val raw = value.orEmpty().trim()
    if (raw.isBlank()) return "Non renseignée"
    // A ten-character value is treated as date-only.
    if (raw.length == 10) return formatLoanCalendarDate(raw)
    val patterns = listOf(
        "",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
    )
    // The first pattern that matches the whole string wins; return inside forEach leaves the
    // function.
    patterns.forEach { pattern ->
        val parser = SimpleDateFormat(pattern, Locale.ROOT).apply { isLenient = false }
        val position = ParsePosition(0)
        val date = parser.parse(raw, position)
        if (date != null && position.index == raw.length) {
            return SimpleDateFormat("", Locale.FRENCH).apply {
                timeZone = zone
            }.format(date)
        }
    }
    return raw
}
