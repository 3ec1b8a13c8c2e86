/*
 * Fields serialized to and from JSON by a Moshi-generated adapter; only amount and userPin have no
 * default and must always be given.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkIssueRequest(
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String = "USD",
    @Json(name = "securityLevel") val securityLevel: String = "none",
    @Json(name = "keyPin") val keyPin: String? = null,
    @Json(name = "userPin") val userPin: String
)
