/*
 * Immutable state of the sign-in flow: the current step, the identity typed by the user (phone with
 * its country, or wallet id), the OTP channels offered by the server, the registration result, the
 * profile being installed on the device, and the busy, error and information flags.
 */
package com.example.ui.viewmodel

import com.example.data.model.CountryDto
import com.example.data.model.ProfileInstallationDto

data class AuthUiState(
    val step: AuthStep = AuthStep.IDENTIFICATION,
    val authMethod: AuthMethod = AuthMethod.PHONE,
    val selectedCountry: CountryDto = CountryDto("CD", "RD Congo", "+243"),
    val fullPhone: String = "",
    val walletId: String = "",
    val rawEmail: String = "",
    val email: String? = null,
    val userId: Long? = null,
    val otpChannels: List<String> = emptyList(),
    val selectedOtpChannel: String = "sms",
    val maskedPhone: String? = null,
    val maskedEmail: String? = null,
    val accessToken: String? = null,
    val profileInstallation: ProfileInstallationDto? = null,
    val clientWalletId: String? = null,
    val clientName: String? = null,
    val clientPhone: String? = null,
    val isLoading: Boolean = false,
    val isRegistering: Boolean = false,
    val error: String? = null,
    val infoMessage: String? = null
) {
    val authStep: AuthStep get() = step
}
