/*
 * Carries a login's walletId and phone, both optional and null by default.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "phone") val phone: String? = null
)
