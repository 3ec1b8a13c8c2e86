/*
 * Holds the result of a TV subscription payment as read from JSON, with each property bound to the
 * key of the same name. Every field except success is nullable and defaults to null, so missing
 * keys leave it empty. success defaults to true when its key is missing, and the adapter for this
 * class rejects an explicit null for it.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvSubscriptionResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "message") val message: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "transactionId") val transactionId: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "provider") val provider: String? = null,
    @Json(name = "packageId") val packageId: Long? = null,
    @Json(name = "packageName") val packageName: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "debitedAmount") val debitedAmount: Double? = null,
    @Json(name = "debitedCurrency") val debitedCurrency: String? = null,
    @Json(name = "smartcardNumber") val smartcardNumber: String? = null,
    @Json(name = "date") val date: String? = null,
    @Json(name = "error") val error: String? = null
)
