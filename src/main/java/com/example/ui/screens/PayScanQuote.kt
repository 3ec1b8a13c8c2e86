/*
 * Pays an already priced scan quote using its token and the entered PIN. The outcome is written
 * back only through the caller's busy, error, PIN and receipt state holders.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.ScanQuote
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.payCommerceScan
import com.example.ui.viewmodel.refreshAfterCommercePayment

internal suspend fun payScanQuote(
    viewModel: DashboardViewModel,
    quote: ScanQuote,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    pin: MutableState<String>,
    receipt: MutableState<String?>
) {
    busy.value = true
    error.value = null
    val quoteToken = quote.quoteToken
    val pinValue = pin.value
    // On success the PIN is cleared before the view model's refresh runs; both outcomes fall
    // through to reset busy afterwards.
    viewModel.payCommerceScan(quoteToken, pinValue).onSuccess {
        // A missing reference falls back to pointing the user at their history.
        receipt.value = "Paiement confirm\u00e9. R\u00e9f\u00e9rence : ${it.reference ?: "Consultez votre historique"}"
        pin.value = ""
        viewModel.refreshAfterCommercePayment()
    }.onFailure { failure ->
        error.value = failure.message
    }
    busy.value = false
}
