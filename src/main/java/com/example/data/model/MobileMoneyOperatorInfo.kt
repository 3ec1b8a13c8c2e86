/*
 * Holds one mobile money operator's code, name, colour, and optional logo resource and badge.
 */
package com.example.data.model

data class MobileMoneyOperatorInfo(
    val id: String,
    val name: String,
    val colorValue: Long,
    val logoRes: Int? = null,
    val badgeText: String? = null,
)
