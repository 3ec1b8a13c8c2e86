/*
 * Describes a country offered for mobile money, with its operators and accepted currency codes, as
 * an immutable value.
 */
package com.example.data.model

data class MobileMoneyCountry(
    val code: String,           // Country code
    val name: String,           // Display name
    val dialCode: String,       // Phone prefix
    val flagEmoji: String,      // Flag emoji
    val operators: List<MobileMoneyOperatorInfo>,
    val currencies: List<String>,
    val isNative: Boolean = false,
    val notes: String? = null, // Optional informational notice
)
