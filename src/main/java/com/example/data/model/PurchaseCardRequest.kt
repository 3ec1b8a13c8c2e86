/*
 * Carries a card purchase request, mapping the Kotlin property cardType to the JSON key card_type.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchaseCardRequest(
    @Json(name = "brand") val brand: String,
    @Json(name = "card_type") val cardType: String,
    @Json(name = "currency") val currency: String,
    @Json(name = "pin") val pin: String
)
