/*
 * Asks the server to price a transfer without executing it, before confirmTransfer sends the PIN.
 * For non-BTC currencies it first resolves the typed recipient to a profile. The target becomes
 * that profile's wallet id, and the profile is stored as the prefilled recipient used after
 * confirmation. On success it records the fee and total debit and moves the wizard to step 2.
 */
package com.example.ui.viewmodel

import com.example.data.model.TransferRequest

internal suspend fun DashboardViewModel.previewTransfer(
    state: DashboardUiState,
    effectiveUserId: Long,
    amount: Double
) {
        val isBtcTransfer = state.transferCurrency.uppercase() == "BTC"
        var resolvedTarget = state.transferRecipient.trim()
        
        if (!isBtcTransfer) {
            // If resolution fails or yields no profile, the trimmed input is sent unchanged as the
            // token id.
            val resolveResult = resolveProfile(resolvedTarget)
            resolveResult.getOrNull()?.profile?.let { profile ->
                resolvedTarget = profile.walletId
                updateContacts {
                    it.copy(
                        prefilledRecipient = profile,
                        prefilledRecipientName = profile.fullName
                    )
                }
            }
        }
        
        repository.transfer(
            TransferRequest(
                userId = effectiveUserId,
                receiverWalletId = if (!isBtcTransfer) resolvedTarget else null,
                recipientAddress = if (isBtcTransfer) resolvedTarget else null,
                amount = amount,
                currency = state.transferCurrency,
                preview = true
            )
        ).onSuccess { response ->
            updateMain {
                // Missing values fall back to a fee of 1.0; for example, an amount of 50 with
                // neither fee nor total gives fee 1.0 and debit 51.0.
                it.copy(
                    transferFee = response.fee ?: 1.0,
                    transferTotalDebit = response.totalDebit ?: (amount + (response.fee ?: 1.0)),
                    transferErrorMsg = null,
                    isTransferLoading = false,
                    // Step 2: preview shown, awaiting confirmation
                    transferStep = 2
                )
            }
        }.onFailure { throwable ->
            updateMain {
                it.copy(
                    transferErrorMsg = throwable.message ?: "Erreur de prévisualisation",
                    isTransferLoading = false
                )
            }
        }
}
