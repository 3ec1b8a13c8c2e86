/*
 * The dashboard's withdrawal section: the wizard's choices (type, currency, operator, country),
 * its step, the quote held for confirmation, and the loading and error state. Changed through
 * DashboardViewModel.updateWithdrawal.
 */
package com.example.ui.viewmodel

import com.example.data.model.WithdrawalPreviewDto

data class WithdrawalUiState(
    val withdrawalType: String = "mobile_money",
    val withdrawalCurrency: String = "USD",
    val withdrawalOperator: String? = null,
    val withdrawalCountryCode: String? = null,
    val withdrawalWizardStep: Int = 1,
    val pendingWithdrawal: WithdrawalPreviewDto? = null,
    val withdrawalLoading: Boolean = false,
    val withdrawalError: String? = null
)
