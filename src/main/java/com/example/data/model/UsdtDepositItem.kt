/*
 * Holds one USDT deposit record with nullable properties mapped from snake_case JSON keys; absent
 * keys fall back to these defaults.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * UsdtDepositItemJsonAdapter builds this class and relies on these defaults through its mask.
 */
@JsonClass(generateAdapter = true)
data class UsdtDepositItem(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "amount") val amount: String? = "0.000000",
    @Json(name = "tx_hash") val txHash: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "confirmations") val confirmations: Int? = 0,
    @Json(name = "required_confirmations") val requiredConfirmations: Int? = 1,
    @Json(name = "created_at") val createdAt: String? = null
)
