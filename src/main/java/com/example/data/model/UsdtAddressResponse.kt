/*
 * Holds a USDT address reply: a success flag, currency, network, the address, an existing flag,
 * and error or message text. The defaults fill any key missing from the JSON.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UsdtAddressResponse(
    @Json(name = "success")
    val success: Boolean = true,

    @Json(name = "currency")
    val currency: String? = "USDT",

    @Json(name = "network")
    val network: String? = "TRC20",

    @Json(name = "address")
    val address: String? = null,

    @Json(name = "existing")
    val existing: Boolean? = false,

    @Json(name = "error")
    val error: String? = null,

    @Json(name = "message")
    val message: String? = null
)
