/*
 * Sends the PIN step of an agent cash deposit to a client wallet and turns the response into agent
 * state. If the response looks completed, it builds an operation record and puts it in front of
 * the history, then refreshes the wallet and the commission stats. If not, or if the call fails,
 * the state goes back to the "pin" step with an error. Every branch clears isAgentDeposit.
 */
package com.example.ui.viewmodel

internal class SubmitPinForDepositLambda(
    private val state: DashboardUiState,
    private val walletId: String,
    private val currency: String,
    private val amount: Double,
    private val pin: String,
    private val viewModel: DashboardViewModel,
    private val effectiveUserId: Long
) {

    suspend fun submit() {
            // walletId fills both clientWalletId and clientRef; phone comes from the client found
            // earlier and is null if none was found.
            val req = com.example.data.model.AgentDepositRequest(
                step = "pin",
                clientWalletId = walletId,
                phone = state.agentDepositFoundClient?.phone,
                currency = currency,
                amount = amount,
                pin = pin,
                clientRef = walletId
            )
            val res = viewModel.repository.executeAgentDeposit(req)
            // Any single marker is enough to count as completed: success true, status "completed",
            // a deposit object or a transaction id. A reply that asks for the PIN again is not.
            res.onSuccess { executeRes ->
                if (executeRes.success || executeRes.status == "completed" || executeRes.deposit != null || executeRes.transactionId != null) {
                    // The name falls back from the deposit's client name, to the response client,
                    // to the client found earlier, and finally to the wallet id itself.
                    val finalClientName = executeRes.deposit?.clientName ?: executeRes.client?.fullName ?: state.agentDepositFoundClient?.fullName ?: walletId
                    // With no id from the server, the current milliseconds mod 100000 are used, so
                    // 1700000012345 becomes 12345 and the record shows "TX-12345".
                    val txId = executeRes.deposit?.transactionId ?: executeRes.transactionId ?: (System.currentTimeMillis() % 100000)
                    
                    // The server's deposited amount and currency win over the requested ones,
                    // commission defaults to 0.0, and the date is the local HH:mm time.
                    val opRec = com.example.data.model.AgentOperationRecord(
                        type = "DEPOSIT",
                        title = "Dépôt Client Espèces",
                        clientRef = finalClientName,
                        amount = executeRes.deposit?.depositedAmount ?: amount,
                        currency = executeRes.deposit?.currency ?: currency,
                        commission = executeRes.commission?.toDouble() ?: 0.0,
                        reference = "TX-$txId",
                        date = "Aujourd'hui, " + java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date()),
                        status = "Complété"
                    )
                    // The new record goes in front, so the history stays newest-first.
                    viewModel.updateAgent { current ->
                        current.copy(
                            agentDepositInputStep = "completed",
                            isAgentDeposit = false,
                            agentDepositError = null,
                            agentDepositResult = executeRes.deposit,
                            agentMessage = executeRes,
                            agentOperationsHistory = listOf(opRec) + current.agentOperationsHistory
                        )
                    }
                    viewModel.fetchWallet(effectiveUserId) // Update balances
                    viewModel.loadAgentCommissions() // Refresh stats
                } else {
                    // Returns to the pin step so the PIN can be entered again; the error falls
                    // back from error, to message, to a fixed text.
                    viewModel.updateAgent { current ->
                        current.copy(
                            agentDepositInputStep = "pin",
                            isAgentDeposit = false,
                            agentDepositError = executeRes.error ?: executeRes.message ?: "Code PIN incorrect ou solde insuffisant."
                        )
                    }
                }
            }.onFailure { err ->
                viewModel.updateAgent { current ->
                    current.copy(
                        agentDepositInputStep = "pin",
                        isAgentDeposit = false,
                        agentDepositError = err.message ?: "Code PIN incorrect ou solde insuffisant."
                    )
                }
            }
        }

}
