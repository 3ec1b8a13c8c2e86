/*
 * The dashboard's deposit section: the method (mobile_money, paypal or card) with its inputs, and
 * the outcome of the last request (status, reference, payment page). Changed through
 * DashboardViewModel.updateDeposit.
 */
package com.example.ui.viewmodel

data class DepositUiState(
    val depositMethod: String = "mobile_money",
    val depositPhoneNumber: String = "",
    val depositCountryCode: String = "CD",
    val depositOperator: String = "",
    val depositCurrency: String = "USD",
    val isLoading: Boolean = false,
    val error: String? = null,
    val depositStatusMessage: String? = null,
    val depositReference: String? = null,
    val depositStatus: String? = null,
    val redirectUrl: String? = null,
    val canAutoRedirect: Boolean = false
)
