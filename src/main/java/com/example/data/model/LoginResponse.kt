/*
 * Response to the sign-in identification step: the account found, masked contacts and the channels
 * the OTP can be sent on.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "userId") val userId: Long? = null,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "maskedPhone") val maskedPhone: String? = null,
    @Json(name = "maskedEmail") val maskedEmail: String? = null,
    @Json(name = "isGoogleLinked") val isGoogleLinked: Boolean? = null,
    @Json(name = "availableChannels") val availableChannels: List<String>? = null,
    @Json(name = "channels") val channels: List<String>? = null,
    @Json(name = "token") val token: String? = null,
    @Json(name = "sessionToken") val sessionToken: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
) {
    /** The OTP channels, from whichever of the two keys the server filled. */
    val effectiveChannels: List<String>
        get() = availableChannels ?: channels ?: emptyList()
}
