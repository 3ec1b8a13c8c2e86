/*
 * Re-runs pricing for the scan input already kept in the dialog state, using the same state
 * holders as a fresh scan submission.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.ScanInput
import com.example.data.model.ScanQuote
import com.example.ui.viewmodel.DashboardViewModel

internal suspend fun priceScanInputFromState(
    viewModel: DashboardViewModel,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    quote: MutableState<ScanQuote?>,
    inputState: MutableState<ScanInput?>,
    currency: MutableState<String>
) {
    // Re-prices the input already held in the dialog state.
    val input = inputState.value!!
    // inputState must already hold an input, since the !! above throws NullPointerException when
    // it is null.
    scanPurchasePrice(viewModel, busy, error, quote, inputState, currency, input)
}
