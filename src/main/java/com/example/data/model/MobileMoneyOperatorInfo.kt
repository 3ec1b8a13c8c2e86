/*
 * Holds one mobile money operator's code, name, colour, and optional logo resource and badge.
 */
package com.example.data.model

data class MobileMoneyOperatorInfo(
    val code: String,
    val name: String,
    val brandColor: Long,
    val logoRes: Int? = null,
    val badge: String? = null,
)
