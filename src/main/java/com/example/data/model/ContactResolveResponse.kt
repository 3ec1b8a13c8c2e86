/*
 * Response telling, for each phone number sent, whether it belongs to a CashPay account.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactResolveResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "contacts") val contacts: List<ResolvedContact> = emptyList(),
    @Json(name = "error") val error: String? = null
)
