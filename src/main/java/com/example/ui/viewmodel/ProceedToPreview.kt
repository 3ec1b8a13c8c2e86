/*
 * Requests a withdrawal quote and stores it in the withdrawal state. A quote counts only when the
 * response reports success and carries a preview. It then becomes the pending withdrawal, and the
 * wizard moves to step 3. An unsuccessful response or a thrown failure clears the pending
 * withdrawal, stops loading and sets an error, leaving the step as it was.
 */
package com.example.ui.viewmodel

internal suspend fun DashboardViewModel.proceedToPreview(
    state: DashboardUiState,
    amount: Double
) {
        // Operator and country are sent only for the mobile_money type; every other type passes
        // null for both.
        val isNoop = state.withdrawalType == "mobile_money"
        
        repository.previewWithdrawal(
            type = state.withdrawalType,
            amount = amount,
            currency = state.withdrawalCurrency,
            operateur = if (isNoop) state.withdrawalOperator else null,
            pays = if (isNoop) state.withdrawalCountryCode else null
        ).onSuccess { apiResponse ->
            if (apiResponse.success && apiResponse.preview != null) {
                updateWithdrawal {
                    it.copy(
                        pendingWithdrawal = apiResponse.preview,
                        withdrawalLoading = false,
                        // Step 3: withdrawal quote shown
                        withdrawalWizardStep = 3
                    )
                }
            } else {
                updateWithdrawal {
                    it.copy(
                        pendingWithdrawal = null,
                        withdrawalLoading = false,
                        withdrawalError = apiResponse.error ?: "Devis de retrait non confirmé."
                    )
                }
            }
        }.onFailure { throwable ->
            updateWithdrawal {
                it.copy(
                    pendingWithdrawal = null,
                    withdrawalLoading = false,
                    withdrawalError = throwable.message ?: "Impossible de charger le devis de retrait."
                )
            }
        }
}
