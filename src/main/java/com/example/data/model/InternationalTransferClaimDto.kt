/*
 * One international transfer claim (a transfer received abroad that the user asks to credit):
 * provider, tracking number, expected amount and its processing state.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * rawId is typed Any because the id may come as a number or a string; Moshi reads a number into
 * Any as a Double, so id 42 becomes 42.0 and must be converted before use as an integer or in
 * text. status and processingStatus come from separate keys and can differ. netAmount and
 * rejectionReason stay null until the server sets them.
 */
@JsonClass(generateAdapter = true)
data class InternationalTransferClaimDto(
    @Json(name = "id") val rawId: Any? = null,
    @Json(name = "provider") val provider: String? = null,
    @Json(name = "trackingNumber") val trackingNumber: String? = null,
    @Json(name = "expectedAmount") val rawExpectedAmount: Double? = null,
    @Json(name = "expectedCurrency") val expectedCurrency: String? = null,
    @Json(name = "senderCountry") val senderCountry: String? = null,
    @Json(name = "receiveInCurrency") val receiveInCurrency: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "userDocumentId") val userDocumentId: Long? = null,
    @Json(name = "processingStatus") val processingStatus: String? = null,
    @Json(name = "netAmount") val netAmount: Double? = null,
    @Json(name = "rejectionReason") val rejectionReason: String? = null,
    @Json(name = "createdAt") val createdAt: String? = null,
    @Json(name = "updatedAt") val updatedAt: String? = null
)
