/*
 * Immutable state of a step-based forgot-PIN dialog, holding the typed phone, OTP and PINs, the
 * chosen channel, the user id, and loading, error and success text.
 */
package com.example.ui.viewmodel

data class ForgotPinUiState(
    val isForgotPinDialogOpen: Boolean = false,
    val forgotPinStep: Int = 1,
    val forgotPinPhone: String = "",
    val forgotPinChannel: String = "sms",
    val forgotPinUserId: Long? = null,
    val forgotPinOtp: String = "",
    val forgotPinNewPin: String = "",
    val forgotPinConfirmPin: String = "",
    val isForgotPinLoading: Boolean = false,
    val forgotPinError: String? = null,
    val forgotPinSuccessMessage: String? = null
)
