/*
 * The loan members of DashboardViewModel that the loan screens call: loading the offer, the active
 * loan and the history for the chosen account currency, the tab and currency choice, and the review
 * flow of LoanConfirmationDialog. A loan application or an installment repayment is first quoted by
 * the server and shown in the dialog through loanConfirmation; confirming sends the accepted quote
 * back, and on success the wallet and the loan lists are reloaded.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.LoanRepayInstallmentRequest
import com.example.data.model.LoanRequest
import com.example.ui.screens.LoanConfirmationState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The account currency the loans are shown for: the one picked, else the wallet's first. */
val DashboardUiState.loanCurrency: String
    get() = selectedLoanCurrency ?: userCurrencies.firstOrNull() ?: "USD"

fun DashboardViewModel.setLoanSelectedTab(tab: Int) = _uiState.update { it.copy(loanSelectedTab = tab) }

fun DashboardViewModel.selectLoanCurrency(currency: String) {
    _uiState.update { it.copy(selectedLoanCurrency = currency) }
    fetchLoans()
}

/** Loads the offer, the active loan and the history for the chosen account currency. */
fun DashboardViewModel.fetchLoans() {
    fetchLoanOffer()
    fetchActiveLoan()
    fetchLoanHistory()
}

fun DashboardViewModel.fetchLoanOffer() {
    val currency = _uiState.value.loanCurrency
    _uiState.update { it.copy(isLoadingLoanOffer = true, loanOfferError = null) }
    viewModelScope.launch {
        repository.getLoanOffer(currency)
            .onSuccess { r -> _uiState.update { it.copy(isLoadingLoanOffer = false, loanOffer = r.offer) } }
            .onFailure { e -> _uiState.update { it.copy(isLoadingLoanOffer = false, loanOffer = null, loanOfferError = e.message) } }
    }
}

fun DashboardViewModel.fetchActiveLoan() {
    val currency = _uiState.value.loanCurrency
    _uiState.update { it.copy(isLoadingActiveLoan = true, activeLoanError = null) }
    viewModelScope.launch {
        repository.getActiveLoan(currency)
            .onSuccess { r -> _uiState.update { it.copy(isLoadingActiveLoan = false, activeLoan = r.loan) } }
            .onFailure { e -> _uiState.update { it.copy(isLoadingActiveLoan = false, activeLoanError = e.message) } }
    }
}

fun DashboardViewModel.fetchLoanHistory() {
    val currency = _uiState.value.loanCurrency
    _uiState.update { it.copy(isLoadingLoanHistory = true, loanHistoryError = null) }
    viewModelScope.launch {
        repository.getLoanHistory(currency)
            .onSuccess { r -> _uiState.update { it.copy(isLoadingLoanHistory = false, loanHistory = r.loans) } }
            .onFailure { e -> _uiState.update { it.copy(isLoadingLoanHistory = false, loanHistoryError = e.message) } }
    }
}

/** Installments a loan of [months] months has at [frequency]: the count the server schedules. */
private fun installmentCount(months: Int, frequency: String) = when (frequency) {
    "weekly" -> months * 4
    "quarterly" -> (months / 3).coerceAtLeast(1)
    else -> months
}

/** Asks the server for the terms of a loan and opens them for review. */
fun DashboardViewModel.reviewLoanApplication(amount: Double, durationMonths: Int, frequency: String) {
    val request = LoanRequest(amount, _uiState.value.loanCurrency, durationMonths, frequency, installmentCount(durationMonths, frequency))
    _loanConfirmation.value = LoanConfirmationState(loading = true)
    viewModelScope.launch {
        _loanConfirmation.value = repository.getLoanQuote(request).fold(
            { r -> r.quote?.let { LoanConfirmationState(application = it) } ?: LoanConfirmationState(error = r.error ?: "Devis de prêt impossible") },
            { e -> LoanConfirmationState(error = e.message) }
        )
    }
}

/** Asks the server what repaying the installment costs and opens it for review. */
fun DashboardViewModel.reviewLoanRepayment(loanId: Long, installmentId: Long) {
    _loanConfirmation.value = LoanConfirmationState(loading = true)
    viewModelScope.launch {
        _loanConfirmation.value = repository.getLoanPaymentQuote(LoanRepayInstallmentRequest(loanId, installmentId)).fold(
            { r -> r.quote?.let { LoanConfirmationState(payment = it) } ?: LoanConfirmationState(error = r.error ?: "Devis de remboursement impossible") },
            { e -> LoanConfirmationState(error = e.message) }
        )
    }
}

/** Sends the quote under review back as accepted; the dialog then shows the server's receipt or error. */
fun DashboardViewModel.confirmReviewedLoan() {
    val review = _loanConfirmation.value
    review.application?.let { q ->
        _uiState.update { it.copy(isRequestingLoan = true, loanRequestError = null) }
        viewModelScope.launch {
            repository.requestLoan(LoanRequest(q.principal, q.currency, q.durationMonths, q.repaymentFrequency, q.installmentCount, true, q))
                .onSuccess { r ->
                    _loanConfirmation.value = LoanConfirmationState(receipt = r.message ?: "Prêt accordé")
                    _uiState.update { it.copy(isRequestingLoan = false, activeLoan = r.loan ?: it.activeLoan, loanSelectedTab = 1) }
                    refreshAfterLoanChange()
                }
                .onFailure { e -> _uiState.update { it.copy(isRequestingLoan = false, loanRequestError = e.message) } }
        }
    }
    review.payment?.let { q ->
        _uiState.update { it.copy(isRepayInstallmentLoading = true, repayInstallmentError = null) }
        viewModelScope.launch {
            repository.repayLoanInstallment(LoanRepayInstallmentRequest(q.loanId, q.installmentId ?: 0L, q))
                .onSuccess { r ->
                    _loanConfirmation.value = LoanConfirmationState(receipt = r.message ?: "Échéance payée")
                    _uiState.update { it.copy(isRepayInstallmentLoading = false) }
                    refreshAfterLoanChange()
                }
                .onFailure { e -> _uiState.update { it.copy(isRepayInstallmentLoading = false, repayInstallmentError = e.message) } }
        }
    }
}

fun DashboardViewModel.closeLoanConfirmation() {
    _loanConfirmation.value = LoanConfirmationState()
    _uiState.update { it.copy(loanRequestError = null, loanRepayError = null, repayInstallmentError = null) }
}

private suspend fun DashboardViewModel.refreshAfterLoanChange() {
    fetchLoans()
    val userId = getEffectiveUserId()
    fetchWallet(userId)
    loadTransactions(userId)
}
