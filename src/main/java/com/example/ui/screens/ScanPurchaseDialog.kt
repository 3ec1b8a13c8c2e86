/*
 * Turns a scanned raw string into a payment. On open it asks the view model to resolve the scan,
 * and if the result holds a scan input it requests a quote right away. Otherwise the user picks a
 * product and a quantity to get a quote. All state lives in MutableState holders that the suspend
 * helpers change in place. The flow runs resolve, then quote, then PIN and payment. Changing the
 * currency drops the quote and the PIN, so a new quote is needed before paying.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.example.data.model.ScanInput
import com.example.data.model.ScanQuote
import com.example.data.model.ScanRequest
import com.example.data.model.ScanResult
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.resolveCommerceScan

import kotlinx.coroutines.launch

@Composable
fun ScanPurchaseDialog(raw: String, viewModel: DashboardViewModel, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Every holder is keyed on raw, so a new scanned string resets all state, and the
    // LaunchedEffect below runs again for it.
    val resolved = remember(raw) { mutableStateOf<ScanResult?>(null) }
    val currentInput = remember(raw) { mutableStateOf<ScanInput?>(null) }
    val quote = remember(raw) { mutableStateOf<ScanQuote?>(null) }
    val paymentCurrency = remember(raw) { mutableStateOf("USD") }
    val quantity = remember(raw) { mutableStateOf("1") }
    val error = remember(raw) { mutableStateOf<String?>(null) }
    val receipt = remember(raw) { mutableStateOf<String?>(null) }
    // Starts true so the spinner shows and all controls stay disabled while the first resolve
    // runs.
    val busy = remember(raw) { mutableStateOf(true) }
    val pin = remember(raw) { mutableStateOf("") }

    // The first request carries only the raw text, and the view model resolves it into products, a
    // ready scan input, or both.
    LaunchedEffect(raw) {
        val scanResult = viewModel.resolveCommerceScan(ScanRequest(value = raw))
        scanResult.onSuccess { result ->
            resolved.value = result.scan
            // When the result already holds a scan input, it is priced at once and product
            // selection is skipped.
            result.scan?.scan?.let { scan -> scanPurchasePrice(viewModel, busy, error, quote, currentInput, paymentCurrency, scan) }
        }.onFailure { error.value = it.message }
        // Clears busy on every path, including a failed resolve or a result with nothing to price.
        busy.value = false
    }

    // Tapping outside or pressing back does nothing while busy, and the close button is disabled
    // for the same reason.
    AlertDialog(
        onDismissRequest = { if (!busy.value) onClose() },
        confirmButton = { TextButton(onClick = onClose, enabled = !busy.value) { Text("Fermer") } },
        title = { Text("Payer un article") },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (busy.value) CircularProgressIndicator()
                error.value?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
                receipt.value?.let { Text(text = it) }

                // Once a receipt exists, only the spinner, error and receipt stay visible, so the
                // same quote cannot be paid twice here.
                if (receipt.value == null) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Picking a currency drops the quote and the typed PIN, because a PIN
                        // authorizes one exact debit in one currency.
                        viewModel.uiState.value.userCurrencies.forEach { currency ->
                            FilterChip(
                                selected = paymentCurrency.value == currency,
                                onClick = { paymentCurrency.value = currency; quote.value = null; pin.value = "" },
                                label = { Text(text = currency) },
                                enabled = !busy.value
                            )
                        }
                    }

                    if (quote.value == null) {
                        // Without a quote, the product list appears only if the resolve returned
                        // products.
                        val products = resolved.value?.products.orEmpty()
                        if (products.isNotEmpty()) {
                            Text(text = "Choisissez le magasin et l’article. Les prix ci-dessous sont ceux du catalogue du magasin.")
                            OutlinedTextField(
                                value = quantity.value,
                                onValueChange = { quantity.value = it },
                                label = { Text("Quantité") },
                                enabled = !busy.value
                            )
                            // Each button prices its product with the typed quantity. It is
                            // enabled only for a positive integer: "3" enables it, while "0", ""
                            // or "abc" parse to 0 and keep it disabled.
                            products.forEach { product ->
                                OutlinedButton(
                                    onClick = { scope.launch { submitScanPurchase(product, quantity, viewModel, busy, error, quote, currentInput, paymentCurrency) } },
                                    enabled = !busy.value && (quantity.value.toIntOrNull() ?: 0) > 0
                                ) {
                                    // Uses the seller name when the product has no boutique name.
                                    Text(text = "${product.name} · ${product.boutiqueName ?: product.sellerName}\n${product.price} ${product.currency} · stock ${product.stock}")
                                }
                            }
                        }
                    } else {
                        // The same quote object is shown on screen and sent by the pay button.
                        val secureQuote = quote.value!!
                        // Only a sale of type POS_SALE is labelled as a verified catalogue price.
                        // Any other type is shown as a QR amount the payer should check.
                        Text(if (secureQuote.sale.type == "POS_SALE") "Prix catalogue vérifié" else "Montant demandé par QR — à vérifier avec le bénéficiaire")
                        Text("${secureQuote.sale.sellerName}\nWallet : ${secureQuote.sale.sellerWalletId}")
                        secureQuote.sale.items.forEach { item ->
                            Text("${item.quantity} × ${item.name} : ${item.sellingPrice} ${secureQuote.sale.currency}")
                        }
                        // The fee and the total are in the payment currency, while the sale amount
                        // is in the sale currency.
                        Text("Montant : ${secureQuote.sale.amount} ${secureQuote.sale.currency}\nConversion : ${secureQuote.rate}\nFrais : ${secureQuote.fee} ${secureQuote.paymentCurrency}\nTotal débité : ${secureQuote.totalDebit} ${secureQuote.paymentCurrency}")
                        Text("Le PIN autorise ce montant exact. Un prix ou taux modifié impose un nouveau devis.")
                        // The field keeps digits only, at most four, so typing "12a345" leaves
                        // "1234".
                        OutlinedTextField(
                            value = pin.value,
                            onValueChange = { pin.value = it.filter(Char::isDigit).take(4) },
                            label = { Text("PIN à 4 chiffres") },
                            enabled = !busy.value,
                            visualTransformation = PasswordVisualTransformation()
                        )
                        Button(
                            onClick = { scope.launch { payScanQuote(viewModel, secureQuote, busy, error, pin, receipt) } },
                            enabled = !busy.value && pin.value.length == 4
                        ) { Text("Autoriser et payer") }
                    }

                    // Shown once any input has been priced, so the same input can be quoted again
                    // after a currency change or a failed quote.
                    if (currentInput.value != null) {
                        OutlinedButton(
                            onClick = { scope.launch { priceScanInputFromState(viewModel, busy, error, quote, currentInput, paymentCurrency) } },
                            enabled = !busy.value
                        ) { Text("Recalculer le devis") }
                    }
                }
            }
        }
    )
}

// Requests a fresh quote for the given scan input in the selected payment currency.
internal suspend fun scanPurchasePrice(
    viewModel: DashboardViewModel,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    quote: MutableState<ScanQuote?>,
    input: MutableState<ScanInput?>,
    paymentCurrency: MutableState<String>,
    scan: ScanInput
) {
    // Clearing quote and error first means an old quote is never shown, or payable, while a new
    // one is pending.
    busy.value = true
    error.value = null
    quote.value = null
    // Stored before the request, so the recalculate button can retry even if this quote fails.
    input.value = scan
    viewModel.resolveCommerceScan(
        ScanRequest(action = "quote", scan = scan, paymentCurrency = paymentCurrency.value)
    ).onSuccess { quote.value = it.scan?.quote }.onFailure { error.value = it.message }
    // If the request fails or its result holds no quote, quote stays null and the product list or
    // retry button shows again.
    busy.value = false
}
