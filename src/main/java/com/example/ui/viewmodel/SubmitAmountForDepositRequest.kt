/*
 * Sends the agent deposit request for the amount step through the repository and, on success,
 * moves the agent deposit flow to PIN entry with a cleared PIN; a refused amount shows the server's
 * error and stays on the amount step. It reads the found client's phone
 * from the given state and writes the server's preview and deposit back through updateAgent.
 */
package com.example.ui.viewmodel

import com.example.data.model.AgentDepositRequest

internal suspend fun DashboardViewModel.submitAmountForDepositRequest(
    state: DashboardUiState,
    walletId: String,
    currency: String,
    amount: Double
) {
    // Phone stays null when no client was found, and the wallet id also serves as the client
    // reference.
    val agentDepositRequest = AgentDepositRequest(
        step = "amount",
        clientWalletId = walletId,
        phone = state.agentDepositFoundClient?.phone,
        currency = currency,
        amount = amount,
        clientRef = walletId
    )
    repository.executeAgentDeposit(agentDepositRequest)
        .onSuccess { response ->
            if (response.success || response.deposit != null || response.preview != null || response.nextStep == "pin" || response.step == "pin") {
                updateAgent { it.copy(agentDepositInputStep = "pin", pin = "", isAgentDeposit = false, agentDepositError = null, depositPreview = response.preview, agentDepositResult = response.deposit) }
            } else {
                updateAgent { it.copy(isAgentDeposit = false, agentDepositError = response.error ?: response.message ?: "Montant non confirmé par le serveur.", depositPreview = response.preview) }
            }
        }
        .onFailure { error ->
            updateAgent { it.copy(isAgentDeposit = false, agentDepositError = error.message ?: "Montant non confirmé par le serveur.") }
        }
}
