/*
 * Holds the parsed card-details reply: success is the only required field, and every other field
 * is null when its key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDetailsResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "card")
    val card: CardInfoDto? = null,
    @Json(name = "pan")
    val pan: String? = null,
    @Json(name = "cvv")
    val cvv: String? = null,
    @Json(name = "expiry")
    val expiry: String? = null,
    @Json(name = "error")
    val error: String? = null
)
