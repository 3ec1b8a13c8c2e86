/*
 * One card as Moshi reads it; absent keys fall back to the defaults here, so a missing currency
 * becomes USD and isPrimary becomes false.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardInfoDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "brand") val brand: String? = null,
    @Json(name = "cardType") val cardType: String? = null,
    @Json(name = "currency") val currency: String? = "USD",
    @Json(name = "last4") val last4: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "isPrimary") val isPrimary: Boolean = false,
    @Json(name = "cardProviderId") val cardProviderId: String? = null
)
