/*
 * Describes a wallet record read from JSON. id, userId and walletId are required, while
 * isGroupWallet defaults to false and lastUpdated to null.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletInfoDto(
    @Json(name = "id")            val id: Long,
    @Json(name = "userId")        val userId: Long,
    @Json(name = "walletId")      val walletId: String,
    @Json(name = "isGroupWallet") val isGroupWallet: Boolean = false,
    @Json(name = "lastUpdated")   val lastUpdated: String? = null
)
