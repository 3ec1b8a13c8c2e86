/*
 * Submits the real, PIN-bearing transfer after the preview and moves the transfer wizard on from
 * the result. On success it marks step 4, clears the error, records any prefilled recipient as a
 * recent correspondent and reloads the sender's wallet and transactions. On failure it stops
 * loading and shows the error, leaving the step unchanged.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact
import com.example.data.model.TransferRequest

internal suspend fun DashboardViewModel.confirmTransfer(
    state: DashboardUiState,
    effectiveUserId: Long,
    targetWalletId: String?,
    amount: Double,
    pin: String
) {
        // A BTC transfer, matched case-insensitively, goes to the trimmed recipient address; any
        // other currency goes to the target wallet id passed in.
        val isBtcTransfer = state.transferCurrency.uppercase() == "BTC"
        repository.transfer(
            TransferRequest(
                userId = effectiveUserId,
                receiverWalletId = if (!isBtcTransfer) targetWalletId else null,
                recipientAddress = if (isBtcTransfer) state.transferRecipient.trim() else null,
                amount = amount,
                currency = state.transferCurrency,
                pin = pin,
                preview = false
            )
        ).onSuccess {
            updateMain {
                it.copy(
                    showTransferSuccess = true,
                    transferErrorMsg = null,
                    isTransferLoading = false,
                    // Step 4: transfer completed
                    transferStep = 4
                )
            }
            state.prefilledRecipient?.let { profile ->
                addRecentCorrespondent(PhoneContact(profile.fullName, "", "", "", true, profile))
            }
            fetchWallet(effectiveUserId)
            loadTransactions(effectiveUserId)
        }.onFailure { throwable ->
            updateMain {
                it.copy(
                    transferErrorMsg = throwable.message ?: "Code PIN incorrect ou solde insuffisant.",
                    isTransferLoading = false
                )
            }
        }
}
