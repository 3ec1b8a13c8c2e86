/*
 * Request body that registers a sub-customer against a terminal, written to JSON under the
 * annotated keys.
 */
package com.example.data.model

import com.squareup.moshi.Json

/**
 * Every field is required; expiryDate is sent as a plain string and dataLimitGb as an Int.
 */
data class StarlinkSubCustomerRequest(
    @Json(name = "terminalId") val terminalId: String,
    @Json(name = "name") val name: String,
    @Json(name = "walletId") val walletId: String,
    @Json(name = "pinCode") val pinCode: String,
    @Json(name = "macAddress") val macAddress: String,
    @Json(name = "expiryDate") val expiryDate: String,
    @Json(name = "dataLimitGb") val dataLimitGb: Int
)
