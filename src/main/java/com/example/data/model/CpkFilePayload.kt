package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The information package written into a .cpk file.
 */
@JsonClass(generateAdapter = true)
data class CpkFilePayload(
    @Json(name = "format") val format: String = "EXAMPLECO_CPK_V1",
    @Json(name = "signature") val signature: String,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "amount") val amount: Double,
    @Json(name = "currency") val currency: String,
    @Json(name = "securityLevel") val securityLevel: String = "none",
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "issuerPhone") val issuerPhone: String? = null,
    @Json(name = "checksum") val checksum: String? = null
)
