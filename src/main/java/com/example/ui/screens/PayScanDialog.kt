/*
 * The POS basket (PayScanUiState): codes scanned or typed are interpreted and their articles added
 * to the cart, the whole cart is paid as one sale with the PIN, and the sale's receipt is drawn by
 * PosReceipt.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.local.TransactionEntity
import com.example.data.model.PosTransactionDetails
import com.example.ui.components.QrScannerDialog
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.closePayScan
import com.example.ui.viewmodel.interpretPayScan
import com.example.ui.viewmodel.payPayScanBasket
import com.example.ui.viewmodel.removePayScanItem
import com.example.ui.viewmodel.setPayScanInput
import com.example.util.CashPayMessageTranslator
import com.example.util.PosReceipt

/**
 * Shows the POS basket as an alert dialog driven by payScanState. Each action goes to a view-model
 * function, and only the scanner flag and the PIN are kept here. Scanned and typed codes take the
 * same path, interpretPayScan. While interpreting or paying, every input and both ways of closing
 * are disabled. Once showSuccessReceiptDialog is set and completedTransaction exists, the form
 * gives way to PosSaleReceipt. PosSaleReceipt maps the sale into a TransactionEntity so that
 * PosReceipt.render can draw it.
 */
@Composable
fun PayScanDialog(viewModel: DashboardViewModel) {
    val s by viewModel.uiState.collectAsStateWithLifecycle()
    val state = s.payScanState
    // The PIN is local and is cleared right after payPayScanBasket is called, whatever the result.
    var pin by remember { mutableStateOf("") }
    var scanning by remember { mutableStateOf(false) }
    // While scanning, the function returns after the scanner, so only one dialog is on screen. The
    // remembered pin survives because it is declared above the return.
    if (scanning) {
        // Both dismissing and a result clear the flag first, which brings the basket back. A
        // result then goes to interpretPayScan just like typed text.
        QrScannerDialog(onDismiss = { scanning = false }, onResult = { scanning = false; viewModel.interpretPayScan(it) })
        return
    }
    val busy = state.isInterpreting || state.isProcessingPayment
    // Back presses and outside taps are ignored while busy, so the dialog can't close in the
    // middle of a request.
    AlertDialog(
        onDismissRequest = { if (!busy) viewModel.closePayScan() },
        confirmButton = { TextButton(onClick = { viewModel.closePayScan() }, enabled = !busy) { Text("Fermer") } },
        title = { Text("Panier PayScan") },
        text = {
            Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The local copy lets the null check smart-cast the state property for
                // PosSaleReceipt.
                val done = state.completedTransaction
                if (state.showSuccessReceiptDialog && done != null) PosSaleReceipt(done) else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = state.manualInputText, onValueChange = { viewModel.setPayScanInput(it) },
                        label = { Text("Code article") }, singleLine = true, enabled = !busy, modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = { scanning = true }, enabled = !busy) { Icon(Icons.Filled.QrCodeScanner, "Scanner") }
                }
                OutlinedButton(onClick = { viewModel.interpretPayScan(state.manualInputText) }, enabled = !busy && state.manualInputText.isNotBlank()) {
                    Text("Ajouter au panier")
                }
                if (busy) CircularProgressIndicator()
                state.scanError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                state.scanSuccessMessage?.let { Text(it) }
                state.basketItems.forEach { item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A line's total is unitPrice × quantity in the item's currency, so 3 ×
                        // 1.5 gives 4.5, formatted by formatAmount.
                        Text("${item.quantity} × ${item.name} : ${CashPayMessageTranslator.formatAmount(item.unitPrice * item.quantity, item.currency)}", Modifier.weight(1f))
                        IconButton(onClick = { viewModel.removePayScanItem(item.id) }, enabled = !busy) { Icon(Icons.Filled.Delete, "Retirer") }
                    }
                }
                if (state.basketItems.isNotEmpty()) {
                    // The total adds every line and takes the first item's currency, so lines of
                    // 4.5 and 2.0 show 6.5.
                    Text("Total : ${CashPayMessageTranslator.formatAmount(state.basketItems.sumOf { it.unitPrice * it.quantity }, state.basketItems.first().currency)}")
                    OutlinedTextField(
                        value = pin, onValueChange = { pin = it.filter(Char::isDigit).take(4) }, label = { Text("PIN à 4 chiffres") },
                        enabled = !busy, visualTransformation = PasswordVisualTransformation()
                    )
                    // Pay is enabled only with exactly four digits and nothing in progress.
                    Button(onClick = { viewModel.payPayScanBasket(pin); pin = "" }, enabled = !busy && pin.length == 4) { Text("Payer le panier") }
                }
                }
            }
        }
    )
}

/** The paid sale: its reference and the printable receipt that PosReceipt draws. */
@Composable
private fun PosSaleReceipt(tx: PosTransactionDetails) {
    val context = LocalContext.current
    // Keyed on tx, the bitmap is rendered once per sale rather than on every recomposition.
    val receipt = remember(tx) {
        // Null fields get fallbacks: the title uses boutiqueName, then sellerName, then "Vente".
        // The amount falls back to 0.0, the currency to "USD" and the type to "pos_sale". The
        // status is always "completed" and the direction "out".
        val entity = TransactionEntity(
            title = tx.boutiqueName ?: tx.sellerName ?: "Vente", recipient = tx.sellerWalletId.orEmpty(), amount = tx.amount ?: 0.0,
            currency = tx.currency ?: "USD", type = tx.type ?: "pos_sale", date = tx.createdAt.orEmpty(), status = "completed",
            reference = tx.saleReference.orEmpty(), direction = "out", displayKind = "merchant", displayName = tx.sellerName.orEmpty(),
            createdAt = tx.createdAt.orEmpty(), receiverWalletId = tx.sellerWalletId
        )
        // render takes the context and returns an Android Bitmap, which asImageBitmap wraps for
        // Compose.
        PosReceipt.render(context, entity).asImageBitmap()
    }
    // These texts use the sale's raw amount and currency, not the receipt's fallbacks.
    Text("Paiement effectué : ${tx.amount} ${tx.currency}")
    Text("Référence : ${tx.saleReference}")
    Image(receipt, "Reçu", Modifier.fillMaxWidth())
}
