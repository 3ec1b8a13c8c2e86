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
    val supportedCurrencies: List<String>,
    val isLocalDrc: Boolean = false,
    val infoNotice: String? = null, // Optional informational notice
)
