/*
 * Starts a deposit for the method chosen in the UI state (mobile money, PayPal or card), each
 * through its own repository call, and writes the outcome into the deposit state through
 * updateDeposit. For mobile money, the view model's depositRequest field pairs the submitted
 * inputs with a client request id, so resubmitting the same inputs reuses that id. After a mobile
 * money call succeeds, the code either reloads the wallet and transactions or starts following the
 * payment. Any other method value updates no state at all.
 */
package com.example.ui.viewmodel

import java.util.UUID

internal suspend fun DashboardViewModel.submitDepositRequest(state: DashboardUiState, amount: Double) {
    when (state.depositMethod) {
        "mobile_money" -> {
            // A blank phone number stops here, before any network call.
            if (state.depositPhoneNumber.isBlank()) {
                updateDeposit { it.copy(isLoading = false, error = "Veuillez saisir votre numéro de téléphone Mobile Money.") }
                return
            }
            // List equality is structural, so the key matches only when the user, country,
            // operator, trimmed phone, amount and currency are all unchanged.
            val requestKey = listOf(
                getEffectiveUserId(),
                state.depositCountryCode,
                state.depositOperator,
                state.depositPhoneNumber.trim(),
                amount,
                state.depositCurrency
            )
            // Same inputs keep the earlier UUID. For example, tapping twice with 5000.0 CDF to one
            // number sends one id, while changing to 6000.0 creates a new id.
            if (depositRequest?.first != requestKey) {
                depositRequest = requestKey to UUID.randomUUID().toString()
            }
            repository.depositMobileMoney(
                amount = amount,
                currency = state.depositCurrency,
                mobileOperator = state.depositOperator,
                phoneNumber = state.depositPhoneNumber.trim(),
                countryCode = state.depositCountryCode,
                clientRequestId = depositRequest?.second
            ).onSuccess { response ->
                val reference = response.reference
                // Once the server returns a reference, the pair is cleared, so the next submission
                // gets a fresh id even with identical inputs.
                if (reference != null) depositRequest = null
                // Only a "Completed" status, in any letter case, counts as an immediate credit.
                // Anything else is shown as pending.
                val offlineSuccess = response.status.equals("Completed", ignoreCase = true)
                updateDeposit {
                    it.copy(
                        isLoading = false,
                        error = null,
                        depositStatusMessage = if (offlineSuccess) {
                            "Dépôt confirmé. Ton portefeuille a été crédité."
                        } else {
                            response.message ?: "Confirmation du dépôt en cours."
                        },
                        depositReference = reference,
                        depositStatus = if (offlineSuccess) "completed" else "pending"
                    )
                }
                val userId = getEffectiveUserId()
                // Completed deposits refresh the balance and history at once. Pending ones are
                // followed only when a reference exists and the country code is CD.
                if (offlineSuccess) {
                    fetchWallet(userId)
                    loadTransactions(userId)
                } else if (reference != null && state.depositCountryCode.equals("CD", ignoreCase = true)) {
                    followMobilePayment(reference, false, userId)
                }
            }.onFailure { throwable ->
                updateDeposit { it.copy(isLoading = false, error = throwable.message ?: "Échec de la demande de dépôt Mobile Money.") }
            }
        }
        "paypal" -> {
            repository.depositPayPal(amount, state.depositCurrency)
                .onSuccess { response ->
                    updateDeposit {
                        // Auto redirect is allowed only when the payment URL is neither null nor
                        // blank.
                        it.copy(
                            isLoading = false,
                            error = null,
                            depositReference = response.reference,
                            redirectUrl = response.paymentUrl,
                            canAutoRedirect = !response.paymentUrl.isNullOrBlank()
                        )
                    }
                }
                .onFailure { throwable ->
                    updateDeposit { it.copy(isLoading = false, error = throwable.message ?: "Impossible d'initialiser le paiement PayPal.") }
                }
        }
        "card" -> {
            repository.depositCard(amount, state.depositCurrency)
                .onSuccess { response ->
                    updateDeposit {
                        // The card path matches PayPal: the reference and URL are stored, and
                        // redirect is offered only for a non-blank URL.
                        it.copy(
                            isLoading = false,
                            error = null,
                            depositReference = response.reference,
                            redirectUrl = response.paymentUrl,
                            canAutoRedirect = !response.paymentUrl.isNullOrBlank()
                        )
                    }
                }
                .onFailure { throwable ->
                    updateDeposit { it.copy(isLoading = false, error = throwable.message ?: "Impossible d'initialiser le paiement par carte.") }
                }
        }
    }
}
