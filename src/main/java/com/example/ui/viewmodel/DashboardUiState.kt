/*
 * The whole dashboard state: one section per area (main, contacts, withdrawal, agent, deposit,
 * CPK, claims, analytics, referrals, bills, TV, basket, Starlink), each changed through its updater on
 * DashboardViewModel, plus the loan flags the loan screens read. The getters below let the code
 * read a section's fields straight off the state.
 */
package com.example.ui.viewmodel

import com.example.data.model.AgentDepositClientDto
import com.example.data.model.LoanDto
import com.example.data.model.LoanOfferDto
import com.example.data.model.PublicProfileDto

data class DashboardUiState(
    val mainState: MainUiState = MainUiState(),
    val contactsState: ContactsUiState = ContactsUiState(),
    val withdrawalState: WithdrawalUiState = WithdrawalUiState(),
    val agentState: AgentUiState = AgentUiState(),
    val depositState: DepositUiState = DepositUiState(),
    val cpkState: CpkUiState = CpkUiState(),
    val claimsState: ClaimsUiState = ClaimsUiState(),
    val analyticsState: AnalyticsUiState = AnalyticsUiState(),
    val referralsState: ReferralsUiState = ReferralsUiState(),
    val regidesoState: RegidesoUiState = RegidesoUiState(),
    val tvSubscriptionState: TvSubscriptionUiState = TvSubscriptionUiState(),
    val payScanState: PayScanUiState = PayScanUiState(),
    val starlinkState: StarlinkUiState = StarlinkUiState(),
    val cryptoState: CryptoUiState = CryptoUiState(),

    // Loans (tabs: 0 offers, 1 active loan, 2 history)
    val loanSelectedTab: Int = 0,
    val isLoadingLoanOffer: Boolean = false,
    val isLoadingActiveLoan: Boolean = false,
    val isLoadingLoanHistory: Boolean = false,
    val isRequestingLoan: Boolean = false,
    val isRepayingLoan: Boolean = false,
    val isRepayInstallmentLoading: Boolean = false,
    val loanRequestError: String? = null,
    val loanRepayError: String? = null,
    val repayInstallmentError: String? = null,
    // Loan data (DashboardViewModelLoans.kt): the account currency picked, the offer, the running loan, the history
    val selectedLoanCurrency: String? = null,
    val loanOffer: LoanOfferDto? = null,
    val activeLoan: LoanDto? = null,
    val loanHistory: List<LoanDto> = emptyList(),
    val loanOfferError: String? = null,
    val activeLoanError: String? = null,
    val loanHistoryError: String? = null
) {
    val isDarkMode: Boolean get() = mainState.isDarkMode
    val userCurrencies: List<String> get() = mainState.balances.keys.toList()
    val transferCurrency: String get() = mainState.transferCurrency
    val transferRecipient: String get() = mainState.transferRecipient
    val prefilledRecipient: PublicProfileDto? get() = contactsState.prefilledRecipient

    val withdrawalType: String get() = withdrawalState.withdrawalType
    val withdrawalCurrency: String get() = withdrawalState.withdrawalCurrency
    val withdrawalOperator: String? get() = withdrawalState.withdrawalOperator
    val withdrawalCountryCode: String? get() = withdrawalState.withdrawalCountryCode

    val agentWithdrawAmount: String get() = agentState.agentWithdrawAmount
    val agentWithdrawCurrency: String get() = agentState.agentWithdrawCurrency
    val agentWithdrawClientRef: String? get() = agentState.agentWithdrawClientRef
    val agentCommissionUsd: Double get() = agentState.agentCommissionUsd
    val agentCommissionCdf: Double get() = agentState.agentCommissionCdf
    val agentCommissionEur: Double get() = agentState.agentCommissionEur
    val agentDepositFoundClient: AgentDepositClientDto? get() = agentState.agentDepositFoundClient

    /** The commission earned in a currency, keyed in upper case as the agent section stores it. */
    fun commissionFor(currency: String): Double = agentState.agentCommissionsMap[currency.uppercase()] ?: 0.0

    val depositMethod: String get() = depositState.depositMethod
    val depositPhoneNumber: String get() = depositState.depositPhoneNumber
    val depositCountryCode: String get() = depositState.depositCountryCode
    val depositOperator: String get() = depositState.depositOperator
    val depositCurrency: String get() = depositState.depositCurrency
}
