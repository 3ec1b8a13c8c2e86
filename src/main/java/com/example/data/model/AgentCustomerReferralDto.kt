/*
 * Defines a referral record mapped from JSON through a generated Moshi adapter, where absent keys
 * use the defaults: enabled true and status "Pending Deposit".
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgentCustomerReferralDto(
    @Json(name = "enabled") val enabled: Boolean? = true,
    @Json(name = "referrer_id") val referrerId: Long? = null,
    @Json(name = "referrer_id_wallet") val referrerIdWallet: String? = null,
    @Json(name = "status") val status: String? = "Pending Deposit",
)
