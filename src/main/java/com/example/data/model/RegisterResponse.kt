/*
 * Response to account registration: the new wallet id (under one of two keys), verification flags,
 * the next step and the session token.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "action") val action: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "account_type") val accountType: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "emailVerificationRequired") val emailVerificationRequired: Boolean? = null,
    @Json(name = "phoneVerificationRequired") val phoneVerificationRequired: Boolean? = null,
    @Json(name = "phoneVerified") val phoneVerified: Boolean? = null,
    @Json(name = "emailVerified") val emailVerified: Boolean? = null,
    @Json(name = "next") val next: String? = null,
    @Json(name = "id_wallet") val idWallet: String? = null,
    @Json(name = "idWallet") val idWalletAlt: String? = null,
    @Json(name = "token") val token: String? = null,
    @Json(name = "user") val user: RegisterUserDto? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "error") val error: String? = null
) {
    /** The new wallet id, whichever key or the user object carries it. */
    val effectiveWalletId: String?
        get() = idWallet ?: idWalletAlt ?: user?.walletId

    val effectiveFullName: String?
        get() = user?.fullName
}
