/*
 * Models one JSON status reply, mapped through Moshi's annotated key names. Every field is
 * optional and defaults to null except success, which defaults to true when its key is missing, so
 * an empty object decodes as a successful reply with no data.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CpkStatusResponse(
    @Json(name = "success") val success: Boolean = true,
    @Json(name = "signature") val signature: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "remainingAmount") val remainingAmount: Double? = null,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "securityLevel") val securityLevel: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "data") val data: CpkKeyDto? = null
)
