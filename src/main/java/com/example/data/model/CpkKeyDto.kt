/*
 * Holds one key record read from JSON. Only signature is required; every other property takes the
 * default shown when its key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkKeyDto(
    @Json(name = "signature")
    val signature: String,
    @Json(name = "reference")
    val reference: String? = null,
    @Json(name = "amount")
    val amount: Double = 0.0,
    @Json(name = "currency")
    val currency: String = "USD",
    @Json(name = "securityLevel")
    val securityLevel: String = "none",
    @Json(name = "status")
    val status: String = "active",
    @Json(name = "remainingAmount")
    val remainingAmount: Double? = null,
    @Json(name = "createdAt")
    val createdAt: String? = null,
    @Json(name = "issuerId")
    val issuerId: Long? = null
)
