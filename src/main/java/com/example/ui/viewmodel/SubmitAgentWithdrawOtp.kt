/*
 * Sends an agent's withdrawal OTP for the given operation and turns the reply into agent UI state.
 * On success it credits the commission, records the operation and refreshes the wallet. On failure
 * it only shows an error message. Amount, currency and client reference come from the passed state
 * snapshot, not from the current state.
 */
package com.example.ui.viewmodel

import com.example.data.model.AgentOperationRecord

internal suspend fun DashboardViewModel.submitAgentWithdrawOtp(
    opId: String,
    otp: String,
    state: DashboardUiState,
    effectiveUserId: Long
) {
    val otpRequest = com.example.data.model.WithdrawActionRequest(operation = "agent_withdraw", action = "otp", operationId = opId, otp = otp)
    val verifyResult = repository.withdrawAction(otpRequest)

    if (verifyResult.isSuccess) {
        val response = verifyResult.getOrThrow()
        // An amount that is blank or not numeric counts as 0.0, so the fallback commission is also
        // 0.0.
        val amt = state.agentWithdrawAmount.toDoubleOrNull() ?: 0.0
        val cur = state.agentWithdrawCurrency

        // When the server sends no commission, 1.5% of the amount is used. For example, 200.0
        // gives 3.0.
        val commissionEarned = response.commission ?: (amt * 0.015)
        // Only the bucket matching the exact currency string grows. A currency other than "USD",
        // "CDF" or "EUR" leaves all three totals unchanged but still updates the map and the
        // history.
        val newCommUsd = if (cur == "USD") (state.agentCommissionUsd + commissionEarned) else state.agentCommissionUsd
        val newCommCdf = if (cur == "CDF") (state.agentCommissionCdf + commissionEarned) else state.agentCommissionCdf
        val newCommEur = if (cur == "EUR") (state.agentCommissionEur + commissionEarned) else state.agentCommissionEur

        val newOp = AgentOperationRecord(
            type = "WITHDRAW", title = "Retrait Client (OTP)", clientRef = state.agentWithdrawClientRef,
            amount = amt, currency = cur, commission = commissionEarned,
            status = "Complété", date = "Aujourd'hui, ${java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(java.util.Date())}",
            reference = response.reference ?: "Consultez l’historique"
        )

        // The map entry is keyed by the uppercased currency. The new record goes at the front of
        // the history, so the newest operation comes first.
        updateAgent {
            copy(
                processingQRScan = false, // hide loading
                agentCommissionUsd = newCommUsd, agentCommissionCdf = newCommCdf, agentCommissionEur = newCommEur,
                agentActivePinErrorMessage = null,
                agentSuccessResult = com.example.data.model.AgentWithdrawResponse(success = true, reference = response.reference, commission = commissionEarned),
                agentCommissionsMap = agentCommissionsMap + (cur.uppercase() to state.commissionFor(cur) + commissionEarned),
                agentOperationsHistory = listOf(newOp) + agentOperationsHistory
            )
        }
        // Refresh the wallet after the withdrawal
        effectiveUserId.let { fetchWallet(it) }
    }
    // Commissions and history stay untouched here. Only the loading flag and the PIN error message
    // change.
    verifyResult.exceptionOrNull()?.let { error ->
        val msg = error.message ?: "Code OTP invalide ou expiré."
        updateAgent {
            copy(
                processingQRScan = false, // hide loading
                agentActivePinErrorMessage = msg,
            )
        }
    }
}
