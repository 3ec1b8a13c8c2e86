package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * USDT TRC20 balance response.
 *
 * @property onChainBalance Optional on-chain balance.
 * @property source Balance source marker.
 */
@JsonClass(generateAdapter = true)
data class UsdtBalanceResponse(
    @Json(name = "success")
    val success: Boolean = true,

    @Json(name = "currency")
    val currency: String? = "USDT_TRC20",

    @Json(name = "network")
    val network: String? = "TRC20",

    @Json(name = "address")
    val address: String? = null,

    @Json(name = "balance")
    val balance: Double = 0.0,

    @Json(name = "onChainBalance")
    val onChainBalance: Double? = null,

    @Json(name = "source")
    val source: String? = "CASHPAY_LEDGER",

    @Json(name = "error")
    val error: String? = null,

    @Json(name = "message")
    val message: String? = null
)
