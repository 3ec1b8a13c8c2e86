/*
 * Turns one scanned product and a typed quantity into a point-of-sale scan input. It then hands
 * that input to scanPurchasePrice together with the caller's busy, error, quote, input and
 * currency state holders.
 */
package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.ScanInput
import com.example.data.model.ScanItem
import com.example.data.model.ScanProduct
import com.example.data.model.ScanQuote
import com.example.ui.viewmodel.DashboardViewModel

internal suspend fun submitScanPurchase(
    product: ScanProduct,
    quantity: MutableState<String>,
    viewModel: DashboardViewModel,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    quote: MutableState<ScanQuote?>,
    inputState: MutableState<ScanInput?>,
    currency: MutableState<String>
) {
    // The quantity text must parse as an integer, because toInt throws NumberFormatException
    // otherwise; the seller wallet is taken from the product.
    scanPurchasePrice(
        viewModel,
        busy,
        error,
        quote,
        inputState,
        currency,
        ScanInput(
            "POS_SALE",
            product.sellerWalletId,
            listOf(ScanItem(product.id, quantity.value.toInt()))
        )
    )
}
