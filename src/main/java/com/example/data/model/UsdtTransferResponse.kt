/*
 * Moshi-mapped result of a USDT transfer; every field has a default, so when omitted success is
 * true and the rest are null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsdtTransferResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "status") val status: String? = null,
    @Json(name = "transferId") val transferId: String? = null,
    @Json(name = "txHash") val txHash: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
