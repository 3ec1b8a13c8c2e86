/*
 * Holds the JSON reply paired with CpkIssueRequest, read through a Moshi-generated adapter. Every
 * field has a default, so absent keys fall back to it, and success stays true unless the reply
 * says otherwise.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkIssueResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "signature") val signature: String? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "securityLevel") val securityLevel: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "fileContent") val fileContent: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
)
