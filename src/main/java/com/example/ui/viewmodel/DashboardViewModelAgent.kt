/*
 * The agent services' entry points on DashboardViewModel: the cash deposit for a client (client
 * look-up by public profile, amount step, agent PIN step), the client withdrawal (start, then the client's OTP), the
 * transfer of commissions to the main balance, a client's loan repayment and the external
 * mobile-money send. The deposit and
 * the OTP step run the split-out steps (submitAmountForDepositRequest, SubmitPinForDepositLambda,
 * submitAgentWithdrawOtp) with the state snapshot they read.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.AgentCommissionTransferRequest
import com.example.data.model.AgentCommissionTransferResponse
import com.example.data.model.AgentDepositClientDto
import com.example.data.model.AgentRepaymentRequest
import com.example.data.model.AgentRepaymentResponse
import com.example.data.model.WithdrawActionRequest
import com.example.data.model.WithdrawActionResponse
import com.example.data.model.WithdrawalConfirmRequest
import com.example.data.model.WithdrawalConfirmResponse
import com.example.data.remote.ApiClient
import kotlinx.coroutines.launch

/** Finds the deposit's client by phone or wallet id (its public profile); the flow then asks for the amount. */
fun DashboardViewModel.findDepositClient(query: String) {
    updateAgent { it.copy(isAgentDeposit = true, agentDepositError = null, agentDepositFoundClient = null) }
    viewModelScope.launch {
        resolveProfile(query.trim())
            .onSuccess { r ->
                val p = r.profile
                updateAgent { it.copy(isAgentDeposit = false, agentDepositInputStep = "amount", agentDepositError = if (p == null) "Client introuvable" else null,
                    agentDepositFoundClient = p?.let { AgentDepositClientDto(walletId = p.walletId, fullName = p.fullName, role = p.role, status = p.verificationStatus) }) }
            }
            .onFailure { e -> updateAgent { it.copy(isAgentDeposit = false, agentDepositError = e.message) } }
    }
}

/** Sends the amount for the found client; the server's preview comes back with the PIN step. */
fun DashboardViewModel.submitDepositAmount(currency: String, amount: Double) {
    val state = _uiState.value
    val walletId = state.agentDepositFoundClient?.walletId ?: return
    updateAgent { it.copy(isAgentDeposit = true, agentDepositError = null) }
    viewModelScope.launch { submitAmountForDepositRequest(state, walletId, currency, amount) }
}

/** Confirms the deposit with the agent's PIN. */
fun DashboardViewModel.submitDepositPin(currency: String, amount: Double, pin: String) {
    val state = _uiState.value
    val walletId = state.agentDepositFoundClient?.walletId ?: return
    updateAgent { it.copy(isAgentDeposit = true, agentDepositError = null) }
    viewModelScope.launch { SubmitPinForDepositLambda(state, walletId, currency, amount, pin, this@submitDepositPin, getEffectiveUserId()).submit() }
}

/** Back to an empty deposit form. */
fun DashboardViewModel.resetAgentDeposit() = updateAgent {
    it.copy(agentDepositFoundClient = null, agentDepositInputStep = "amount", pin = "", depositPreview = null,
        agentDepositError = null, agentDepositResult = null, agentMessage = null, isAgentDeposit = false)
}

/** Starts a client withdrawal: the server sends the client an OTP and answers with the operation to confirm. */
suspend fun DashboardViewModel.startAgentWithdraw(clientRef: String, amount: String, currency: String): Result<WithdrawActionResponse> {
    updateAgent { it.copy(agentWithdrawClientRef = clientRef.trim(), agentWithdrawAmount = amount, agentWithdrawCurrency = currency, agentActivePinErrorMessage = null, agentSuccessResult = null) }
    return repository.withdrawAction(WithdrawActionRequest(operation = "agent_withdraw", action = "start",
        identifier = clientRef.trim(), amount = amount.toDoubleOrNull(), currency = currency))
}

/** Confirms the started withdrawal with the client's OTP. */
fun DashboardViewModel.submitAgentWithdrawOtp(opId: String, otp: String) {
    val state = _uiState.value
    updateAgent { it.copy(processingQRScan = true, agentActivePinErrorMessage = null) }
    viewModelScope.launch { submitAgentWithdrawOtp(opId, otp, state, getEffectiveUserId()) }
}

/** Moves commissions of one currency to the main balance, then refreshes both. */
suspend fun DashboardViewModel.transferAgentCommission(currency: String, amount: Double, pin: String): Result<AgentCommissionTransferResponse> =
    repository.transferAgentCommission(AgentCommissionTransferRequest(currency, amount, pin)).onSuccess {
        loadAgentCommissions()
        fetchWallet(getEffectiveUserId())
    }

/** Sends money from the agent's balance to an outside mobile-money number (a mobile-money withdrawal). */
suspend fun DashboardViewModel.sendAgentMobileMoney(phone: String, amount: Double, currency: String, pin: String): Result<WithdrawalConfirmResponse> =
    repository.confirmWithdrawal(WithdrawalConfirmRequest(method = "mobile_money", agent = ApiClient.currentWalletId.orEmpty(),
        amount = amount, currency = currency, pin = pin, phone = phone.trim())).onSuccess { fetchWallet(getEffectiveUserId()) }

/** A client's loan repayment: "lookup" finds the client's running loan, "confirm" pays it from the agent's balance. */
suspend fun DashboardViewModel.agentLoanRepayment(req: AgentRepaymentRequest): Result<AgentRepaymentResponse> =
    repository.agentLoanRepayment(req).onSuccess { if (req.action == "confirm") fetchWallet(getEffectiveUserId()) }
