package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper de la reponse du depot mobile money.
 */
@JsonClass(generateAdapter = true)
data class DepositMobileMoneyResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "status") val status: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
