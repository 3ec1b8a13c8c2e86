/*
 * Request body for a biometric action: a required action string plus optional credential id,
 * public key, device name and signature, each null when omitted.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BiometricActionRequest(
    @Json(name = "action") val action: String,
    @Json(name = "credentialId") val credentialId: String? = null,
    @Json(name = "publicKey") val publicKey: String? = null,
    @Json(name = "deviceName") val deviceName: String? = null,
    @Json(name = "signature") val signature: String? = null
)
