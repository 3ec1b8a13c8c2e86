/*
 * The bills entries of DashboardViewModel: the TV subscription flow (provider, packages from the
 * server, smartcard, the debit quoted in the payment currency at the server's exchange rates, PIN,
 * result and recent subscriptions) and the REGIDESO water-invoice look-up by province and
 * subscription number. Both write their own DashboardUiState section.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.TvPackageDto
import com.example.data.model.TvSubscriptionRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs inside MutableStateFlow.update, which retries on a concurrent write, so the transform can
 * run more than once and should only build a copy; it gets the TV section both as receiver and as
 * argument.
 */
internal fun DashboardViewModel.updateTv(transform: TvSubscriptionUiState.(TvSubscriptionUiState) -> TvSubscriptionUiState) =
    _uiState.update { s -> s.copy(tvSubscriptionState = s.tvSubscriptionState.transform(s.tvSubscriptionState)) }

/**
 * Same pattern as updateTv, scoped to the REGIDESO section.
 */
internal fun DashboardViewModel.updateRegideso(transform: RegidesoUiState.(RegidesoUiState) -> RegidesoUiState) =
    _uiState.update { s -> s.copy(regidesoState = s.regidesoState.transform(s.regidesoState)) }

fun DashboardViewModel.openTvSubscription() {
    // Clears the last result, error and PIN, then reloads packages for the provider already
    // selected, so each opening shows a fresh list.
    updateTv { it.copy(isTvDialogOpen = true, subscriptionResult = null, submitError = null, pin = "") }
    selectTvProvider(_uiState.value.tvSubscriptionState.selectedProvider)
}

fun DashboardViewModel.closeTvSubscription() = updateTv { it.copy(isTvDialogOpen = false) }

fun DashboardViewModel.selectTvProvider(code: String) {
    // Drops the package and any quote along with the list, so a price or rate from the previous
    // provider cannot stay next to the new provider's packages.
    updateTv {
        it.copy(selectedProvider = code, isLoadingPackages = true, packages = emptyList(), packagesError = null,
            selectedPackage = null, quoteRate = null, estimatedDebitAmount = null, quoteError = null)
    }
    viewModelScope.launch {
        // On failure the list stays empty and the loading flag is cleared, with the message in
        // packagesError.
        repository.getTvPackages(code)
            .onSuccess { r -> updateTv { it.copy(isLoadingPackages = false, packages = r.packages) } }
            .onFailure { e -> updateTv { it.copy(isLoadingPackages = false, packagesError = e.message) } }
    }
}

fun DashboardViewModel.selectTvPackage(pkg: TvPackageDto) {
    updateTv { it.copy(selectedPackage = pkg) }
    // Picking a package always re-quotes it in the current payment currency.
    quoteTvSubscription()
}

fun DashboardViewModel.setTvSmartcard(number: String) = updateTv { it.copy(smartcardNumber = number) }

fun DashboardViewModel.setTvPin(pin: String) = updateTv { it.copy(pin = pin) }

fun DashboardViewModel.setTvPaymentCurrency(currency: String) {
    updateTv { it.copy(paymentCurrency = currency) }
    // A new payment currency re-quotes the selected package; with no package selected,
    // quoteTvSubscription returns without a change.
    quoteTvSubscription()
}

/** Quotes the selected package in the payment currency from the server's exchange-rate pairs. */
private fun DashboardViewModel.quoteTvSubscription() {
    val tv = _uiState.value.tvSubscriptionState
    val pkg = tv.selectedPackage ?: return
    // Both codes are uppercased so they match the server's pairs whatever case they arrive in.
    val from = pkg.effectiveCurrency.uppercase()
    val to = tv.paymentCurrency.uppercase()
    updateTv { it.copy(isCalculatingQuote = true, quoteError = null) }
    viewModelScope.launch {
        repository.getExchangeRates().onSuccess { r ->
            val rate = if (from == to) 1.0 else r.pairs?.firstOrNull { it.from == from && it.to == to }?.rate
            updateTv {
                // A missing pair leaves the previous quoteRate and estimate in place and only sets
                // the error; for example, a 10.0 USD package at a USD→CDF rate of 2800.0 gives an
                // estimate of 28000.0.
                if (rate == null) it.copy(isCalculatingQuote = false, quoteError = "Taux $from/$to indisponible")
                else it.copy(isCalculatingQuote = false, quoteRate = rate, estimatedDebitAmount = pkg.effectivePrice * rate)
            }
        }.onFailure { e -> updateTv { it.copy(isCalculatingQuote = false, quoteError = e.message) } }
    }
}

fun DashboardViewModel.submitTvSubscription() {
    // The request is built from this snapshot, so edits made after the tap are not sent.
    val tv = _uiState.value.tvSubscriptionState
    val pkg = tv.selectedPackage ?: return
    updateTv { it.copy(isSubmitting = true, submitError = null) }
    viewModelScope.launch {
        repository.subscribeTv(TvSubscriptionRequest(tv.selectedProvider, pkg.id, tv.smartcardNumber.trim(), tv.paymentCurrency, tv.pin))
            .onSuccess { r ->
                updateTv { it.copy(isSubmitting = false, pin = "", subscriptionResult = r, recentSubscriptions = listOf(r) + it.recentSubscriptions) }
                val userId = getEffectiveUserId()
                // Balance and history are reloaded only after a successful subscription.
                fetchWallet(userId)
                loadTransactions(userId)
            }
            .onFailure { e -> updateTv { it.copy(isSubmitting = false, pin = "", submitError = e.message) } }
    }
}

fun DashboardViewModel.openPublicInvoices() = updateRegideso { it.copy(isDialogOpen = true) }

/**
 * Replaces the whole section with defaults, so reopening starts with no province, subscription
 * number or results.
 */
fun DashboardViewModel.closePublicInvoices() = updateRegideso { RegidesoUiState() }

fun DashboardViewModel.setRegidesoProvince(code: String) = updateRegideso { it.copy(selectedProvince = code) }

fun DashboardViewModel.setRegidesoAbonnement(id: String) = updateRegideso { it.copy(abonnementId = id) }

fun DashboardViewModel.searchRegidesoInvoices() {
    val st = _uiState.value.regidesoState
    // A blank subscription number does nothing and shows no error.
    if (st.abonnementId.isBlank()) return
    updateRegideso { it.copy(isLoading = true, errorMessage = null) }
    viewModelScope.launch {
        repository.getRegidesoInvoices(st.selectedProvince, st.abonnementId.trim())
            .onSuccess { r -> updateRegideso { it.copy(isLoading = false, hasSearched = true, factures = r.factures) } }
            .onFailure { e -> updateRegideso { it.copy(isLoading = false, hasSearched = true, factures = emptyList(), errorMessage = e.message) } }
    }
}
