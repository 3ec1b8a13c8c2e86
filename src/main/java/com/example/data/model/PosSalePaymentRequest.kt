/*
 * Request body pairing a PIN with sale scan data; both are required.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosSalePaymentRequest(
    @Json(name = "pin") val pin: String,
    @Json(name = "scanData") val scanData: PosSaleData
)
