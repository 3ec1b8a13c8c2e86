/*
 * Payment reply in which every field has a default, so an empty JSON object decodes to success
 * false with everything else null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosSalePaymentResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "transaction") val transaction: PosTransactionDetails? = null
)
