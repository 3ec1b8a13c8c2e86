/*
 * Holds the immutable screen state for a TV subscription flow: loading packages, choosing a
 * package and smartcard, quoting a debit amount, entering a PIN, and recording the submission
 * outcome and recent subscriptions.
 */
package com.example.ui.viewmodel

import com.example.data.model.TvPackageDto
import com.example.data.model.TvSubscriptionResponse

/**
 * Defaults describe a closed dialog with no packages, quote, PIN or result; each stage pairs a
 * busy flag with its own nullable error string.
 */
data class TvSubscriptionUiState(
    val isTvDialogOpen: Boolean = false,
    val selectedProvider: String = "CPLUS",
    val isLoadingPackages: Boolean = false,
    val packages: List<TvPackageDto> = emptyList(),
    val packagesError: String? = null,
    val selectedPackage: TvPackageDto? = null,
    val smartcardNumber: String = "",
    val paymentCurrency: String = "CDF",
    val quoteRate: Double? = null,
    val estimatedDebitAmount: Double? = null,
    val isCalculatingQuote: Boolean = false,
    val quoteError: String? = null,
    val pin: String = "",
    val isSubmitting: Boolean = false,
    val submitError: String? = null,
    val subscriptionResult: TvSubscriptionResponse? = null,
    val recentSubscriptions: List<TvSubscriptionResponse> = emptyList()
)
