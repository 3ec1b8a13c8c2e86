/*
 * Sends the user's identifier to the repository's login call and, on success, moves the shared UI
 * state to OTP channel selection with the returned contact details; on failure it stores an error
 * message instead. Inputs come from the state snapshot given at construction, while every update
 * goes through the view model's _uiState.
 */
package com.example.ui.viewmodel

import kotlinx.coroutines.flow.update

/**
 * Lambda pour l'identification (téléphone ou wallet), résultat traité via Result.
 */
class SubmitIdentificationLambda(
    private val state: AuthUiState,
    private val model: AuthViewModel
) {
    suspend operator fun invoke() {
        // Only the identifier matching the chosen method is sent and the other stays null.
        val phone = if (state.authMethod == AuthMethod.PHONE) state.fullPhone else null
        val walletId = if (state.authMethod == AuthMethod.WALLET_ID) state.walletId else null

        val res = model.repository.login(walletId = walletId, phone = phone)
        if (res.isSuccess) {
            val data = res.getOrThrow()
            val finalChannels = data.effectiveChannels
            model._uiState.update {
                 // Returned values win, falling back to current or snapshot fields; a missing
                 // userId keeps the current one and an empty channel list selects sms.
                 it.copy(
                     isLoading = false,
                     step = AuthStep.OTP_CHANNEL_SELECT,
                     otpChannels = finalChannels,
                     selectedOtpChannel = finalChannels.firstOrNull() ?: "sms",
                     maskedPhone = data.maskedPhone,
                     maskedEmail = data.maskedEmail,
                     email = data.email ?: data.maskedEmail ?: it.rawEmail,
                     fullPhone = data.phone ?: state.fullPhone,
                     walletId = data.walletId ?: it.walletId,
                     userId = data.userId ?: it.userId,
                     infoMessage = data.message
                 )
            }
        }
        res.exceptionOrNull()?.let { ex ->
            model._uiState.update { it.copy(isLoading = false, error = ex.message ?: "Erreur d'identification") }
        }
    }
}
