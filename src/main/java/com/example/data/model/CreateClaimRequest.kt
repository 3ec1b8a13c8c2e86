/*
 * Request body that files an international transfer claim.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No field has a default, so the caller must supply all six. They are serialized under the same
 * names, and the expected amount is sent in expectedCurrency.
 */
@JsonClass(generateAdapter = true)
data class CreateClaimRequest(
    @Json(name = "provider") val provider: String,
    @Json(name = "trackingNumber") val trackingNumber: String,
    @Json(name = "expectedAmount") val expectedAmount: Double,
    @Json(name = "expectedCurrency") val expectedCurrency: String,
    @Json(name = "senderCountry") val senderCountry: String,
    @Json(name = "receiveInCurrency") val receiveInCurrency: String
)
