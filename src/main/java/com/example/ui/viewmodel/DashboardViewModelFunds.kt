/*
 * The deposit, withdrawal and exchange entries of DashboardViewModel: the form setters, the
 * deposit submit (through submitDepositRequest) and the follow-up of a pending mobile-money
 * payment, the withdrawal preview (through proceedToPreview) and its confirmation with the PIN,
 * and a currency exchange at the server's rate.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.ExchangeRequest
import com.example.data.model.ExchangeResponse
import com.example.data.model.WithdrawalConfirmRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun DashboardViewModel.setDepositForm(
    method: String = _uiState.value.depositMethod, phone: String = _uiState.value.depositPhoneNumber,
    countryCode: String = _uiState.value.depositCountryCode, operator: String = _uiState.value.depositOperator,
    currency: String = _uiState.value.depositCurrency,
) = updateDeposit {
    // Each default reads the current state at call time, so a caller passes only the fields it
    // changes; any edit clears the error.
    it.copy(depositMethod = method, depositPhoneNumber = phone, depositCountryCode = countryCode, depositOperator = operator,
        depositCurrency = currency, error = null)
}

fun DashboardViewModel.submitDeposit(amount: Double) {
    // The old status, message and redirect are cleared first so a previous payment's outcome is
    // not shown.
    updateDeposit { it.copy(isLoading = true, error = null, depositStatus = null, depositStatusMessage = null, redirectUrl = null) }
    // The snapshot is read after the loading update and handed to submitDepositRequest, which
    // works from it.
    val state = _uiState.value
    viewModelScope.launch { submitDepositRequest(state, amount) }
}

fun DashboardViewModel.resetDeposit() = updateDeposit { DepositUiState() }

/**
 * Asks the server for a pending mobile-money payment's status until it is final (a bounded number
 * of tries); a completed one refreshes balance and history. [silent] keeps failures out of the state.
 */
fun DashboardViewModel.followMobilePayment(reference: String, silent: Boolean, userId: Long) {
    viewModelScope.launch {
        // Ten tries, the first at once and then every 3 seconds, so polling stops after about 27
        // seconds of waiting.
        repeat(10) { attempt ->
            if (attempt > 0) delay(3_000)
            repository.getDepositStatus(reference).onSuccess { r ->
                when (r.status?.lowercase()) {
                    "completed" -> {
                        updateDeposit { it.copy(depositStatus = "completed", depositStatusMessage = "Dépôt confirmé. Ton portefeuille a été crédité.") }
                        fetchWallet(userId)
                        loadTransactions(userId)
                        // Leaves the whole coroutine, ending the polling once the payment is
                        // final.
                        return@launch
                    }
                    "failed", "cancelled", "rejected" -> {
                        updateDeposit { it.copy(depositStatus = "failed", error = r.message ?: "Dépôt refusé") }
                        return@launch
                    }
                }
            }.onFailure { e -> if (!silent) updateDeposit { it.copy(error = e.message) } }
        }
    }
}

fun DashboardViewModel.setWithdrawalForm(
    type: String = _uiState.value.withdrawalType, currency: String = _uiState.value.withdrawalCurrency,
    operator: String? = _uiState.value.withdrawalOperator, countryCode: String? = _uiState.value.withdrawalCountryCode,
) = updateWithdrawal {
    it.copy(withdrawalType = type, withdrawalCurrency = currency, withdrawalOperator = operator, withdrawalCountryCode = countryCode,
        withdrawalError = null)
}

/**
 * Moving between wizard steps clears the error.
 */
fun DashboardViewModel.setWithdrawalStep(step: Int) = updateWithdrawal { it.copy(withdrawalWizardStep = step, withdrawalError = null) }

fun DashboardViewModel.proceedToPreview(amount: Double) {
    updateWithdrawal { it.copy(withdrawalLoading = true, withdrawalError = null) }
    val state = _uiState.value
    // Hands the snapshot, read after the loading flag is set, to the proceedToPreview overload
    // that builds the preview.
    viewModelScope.launch { proceedToPreview(state, amount) }
}

fun DashboardViewModel.confirmWithdrawal(pin: String, phone: String?) {
    val state = _uiState.value
    // Without a preview from proceedToPreview nothing is sent; amount and currency come from that
    // preview, not from the form.
    val preview = state.withdrawalState.pendingWithdrawal ?: return
    updateWithdrawal { it.copy(withdrawalLoading = true, withdrawalError = null) }
    viewModelScope.launch {
        repository.confirmWithdrawal(
            WithdrawalConfirmRequest(state.withdrawalType, state.withdrawalOperator.orEmpty(), preview.amount, preview.currency, pin,
                state.withdrawalCountryCode, state.withdrawalOperator, phone)
        ).onSuccess {
            // Step 4 is the step shown after a confirmed withdrawal.
            updateWithdrawal { it.copy(withdrawalLoading = false, withdrawalWizardStep = 4) }
            fetchWallet(getEffectiveUserId())
            loadTransactions(getEffectiveUserId())
        }.onFailure { e -> updateWithdrawal { it.copy(withdrawalLoading = false, withdrawalError = e.message) } }
    }
}

/**
 * Replaces the withdrawal section with defaults, including the pending preview.
 */
fun DashboardViewModel.resetWithdrawal() = updateWithdrawal { WithdrawalUiState() }

/** Exchanges [amount] from one currency to another; the result (or failure) goes to [onResult]. */
fun DashboardViewModel.exchange(amount: Double, from: String, to: String, pin: String, onResult: (Result<ExchangeResponse>) -> Unit) {
    viewModelScope.launch {
        val result = repository.exchange(ExchangeRequest(amount, from, to, pin))
        // The balance and history reloads are asked for only on success, before onResult is
        // called.
        if (result.isSuccess) {
            fetchWallet(getEffectiveUserId())
            loadTransactions(getEffectiveUserId())
        }
        // onResult is called on viewModelScope for both outcomes, with the repository's Result
        // unchanged.
        onResult(result)
    }
}
