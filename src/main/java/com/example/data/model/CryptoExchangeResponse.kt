/*
 * Describes the exchange reply. Only success is required when parsing, and every other field
 * defaults to null. The JSON key fee fills feeFlat. Moshi generates the adapter for this class at
 * build time.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CryptoExchangeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "data") val data: CryptoExchangeDataDto? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "toAmount") val toAmount: Double? = null,
    @Json(name = "fee") val feeFlat: Double? = null
)
