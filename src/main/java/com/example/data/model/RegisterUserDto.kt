/*
 * The user a registration created: its wallet id and full name.
 */
package com.example.data.model

import com.squareup.moshi.Json

data class RegisterUserDto(
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "fullName") val fullName: String? = null
)
