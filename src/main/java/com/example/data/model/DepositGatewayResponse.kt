/*
 * Response to a PayPal or card deposit request: the payment reference and the page where the user
 * pays.
 */
package com.example.data.model

import com.squareup.moshi.Json

data class DepositGatewayResponse(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "paymentUrl") val paymentUrl: String? = null,
    @Json(name = "error") val error: String? = null
)
