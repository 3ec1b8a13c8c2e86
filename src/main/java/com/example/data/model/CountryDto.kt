/*
 * Holds one country's code, name and dialing code, and derives a flag emoji from the code.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryDto(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "dialCode") val dialCode: String
) {
    // Maps each letter of the two-letter code to its regional indicator symbol.
    val flagEmoji: String
        get() {
            // Any code that is not exactly two characters long yields an empty string.
            if (code.length != 2) return ""
            // Uppercasing lets lowercase codes work; for "us", U (0x55) becomes 0x1F1E6 + 20 =
            // 0x1F1FA and S becomes 0x1F1F8.
            val firstLetter = Character.codePointAt(code.uppercase(), 0) - 0x41 + 0x1F1E6
            val secondLetter = Character.codePointAt(code.uppercase(), 1) - 0x41 + 0x1F1E6
            return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
        }
}
