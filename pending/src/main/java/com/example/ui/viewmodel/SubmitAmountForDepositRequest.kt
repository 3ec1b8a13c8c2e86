/*
 * Sends the agent deposit request for the amount step through the repository and, on success,
 * moves the agent card flow to PIN entry with a cleared PIN. It reads the found client's phone
 * from the given state and writes the server's preview and deposit back through updateAgent.
 */
package com.example.ui.viewmodel

import com.example.data.model.AgentDepositRequest

private suspend fun DashboardViewModel.submitAmountForDepositRequest(
    state: DashboardUiState,
    walletId: String,
    currency: String,
    amount: Double
) {
    // Phone stays null when no client was found, and the wallet id also serves as the payment
    // method.
    val agentDepositRequest = AgentDepositRequest(
        target = "amount",
        walletId = walletId,
        phone = state.agentDepositFoundClient?.phone,
        currency = currency,
        amount = amount,
        paymentMethod = walletId
    )
    repository.executeAgentDeposit(agentDepositRequest)
        .onSuccess { response ->
            if (response.success || response.deposit != null || response.preview != null || response.nextStep == "pin" || response.step == "pin") {
                updateAgent { it.copy(cardStep = "pin", pin = "", isLoading = false, error = null, depositPreview = response.preview, depositSuccess = response.deposit) }
            } else {
                updateAgent { it.copy(cardStep = "pin", pin = "", isLoading = false, error = null, depositPreview = response.preview, depositSuccess = response.deposit) }
            }
        }
        .onFailure { error ->
            updateAgent { it.copy(isLoading = false, error = error.message ?: "Montant non confirmé par le serveur.") }
        }
}
