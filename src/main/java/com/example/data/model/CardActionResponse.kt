/*
 * Models the reply to a card action; Moshi's generated adapter sets success to true when the key
 * is missing.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The message, error and card fields default to null when absent.
 */
@JsonClass(generateAdapter = true)
data class CardActionResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "card") val card: CardInfoDto? = null
)
