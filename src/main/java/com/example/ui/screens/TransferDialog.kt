/*
 * The transfer wizard of the dashboard, driven by the main state's transferStep: 1 recipient
 * (phone or wallet id, or a recent correspondent), amount and currency; 2 the server's preview
 * with fee and total; 3 the PIN; 4 success. Closing resets the wizard.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.viewmodel.DashboardViewModel
import com.example.util.CashPayMessageTranslator

@Composable
fun TransferDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    // The step, the loading flag, the error, the fee and the total come from the view model's main
    // state, and each step change goes through updateMain or a view-model call. Recipient, amount
    // and PIN are kept locally.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val main = state.mainState
    // Seeded once from the main state's transferRecipient. After that it is edited locally and
    // written back only when CONTINUER is pressed.
    var recipient by rememberSaveable { mutableStateOf(main.transferRecipient) }
    // The amount never goes into the view model's state as text. It is passed as an argument to
    // previewTransfer and again to confirmTransfer.
    var amountText by rememberSaveable { mutableStateOf("") }
    var pin by rememberSaveable { mutableStateOf("") }
    // A comma counts as the decimal point, so "12,5" gives 12.5. Text such as "1.2,3" or an empty
    // field gives null, which disables CONTINUER.
    val amount = amountText.replace(',', '.').toDoubleOrNull()
    val busy = main.isTransferLoading
    // When the user's currency list is empty, the chip row falls back to the current transfer
    // currency alone, so one chip is always shown.
    val currencies = state.userCurrencies.ifEmpty { listOf(main.transferCurrency) }
    // Puts the step back to 1 and clears the error, loading and success flags before calling
    // onClose, so the next opening starts at the recipient step.
    val closeAndReset = {
        viewModel.updateMain { it.copy(transferStep = 1, transferErrorMsg = null, isTransferLoading = false, showTransferSuccess = false) }
        onClose()
    }
    // Every figure is formatted in the currently selected transfer currency, including the fee and
    // the total.
    val money = { v: Double -> CashPayMessageTranslator.formatAmount(v, main.transferCurrency) }

    // Tapping outside or pressing back closes the dialog only when no request is in flight.
    AlertDialog(
        onDismissRequest = { if (!busy) closeAndReset() },
        title = { Text(if (main.transferStep == 4) "Transfert effectué" else "Transfert d'argent") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The step number drives both the body and the buttons. Any value other than 1, 2
                // or 3 is treated as the success screen.
                when (main.transferStep) {
                    1 -> {
                        val recents = state.contactsState.recentCorrespondents
                        if (recents.isNotEmpty()) {
                            Text("Correspondants récents")
                            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                recents.forEach { c ->
                                    AssistChip(onClick = { recipient = c.publicProfile?.walletId ?: c.phone }, label = { Text(c.name) })
                                }
                            }
                        }
                        OutlinedTextField(recipient, { recipient = it }, enabled = !busy, singleLine = true, label = { Text("Téléphone ou Wallet ID") })
                        OutlinedTextField(
                            amountText, { amountText = it.filter { c -> c.isDigit() || c == '.' || c == ',' } }, enabled = !busy, singleLine = true,
                            label = { Text("Montant") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            currencies.forEach { cur ->
                                FilterChip(
                                    selected = cur == main.transferCurrency,
                                    onClick = { viewModel.updateMain { it.copy(transferCurrency = cur) } },
                                    label = { Text(cur) }
                                )
                            }
                        }
                    }
                    2 -> {
                        // Prefers the prefilled contact name, else the recipient stored in the
                        // main state, which CONTINUER has just written.
                        Text("Destinataire : " + (state.contactsState.prefilledRecipientName ?: main.transferRecipient))
                        // Uses the locally parsed amount, so an amount that no longer parses shows
                        // as 0.
                        Text("Montant : " + money(amount ?: 0.0))
                        Text("Frais : " + money(main.transferFee))
                        Text("Total débité : " + money(main.transferTotalDebit))
                    }
                    3 -> OutlinedTextField(
                        pin, { pin = it.filter(Char::isDigit).take(6) }, enabled = !busy, label = { Text("Code PIN") },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                    else -> Text(money(amount ?: 0.0) + " envoyés à " + (state.contactsState.prefilledRecipientName ?: main.transferRecipient) + ".")
                }
                // The spinner shows under whichever step is active while a request runs.
                if (busy) CircularProgressIndicator()
                main.transferErrorMsg?.let { Text(it, color = Color(0xFFDC2626)) }
            }
        },
        confirmButton = {
            when (main.transferStep) {
                // Writes the typed recipient to the main state first, because step 2 displays
                // main.transferRecipient rather than the local field. This button does not change
                // the step itself.
                1 -> TextButton(
                    enabled = !busy && recipient.isNotBlank() && amount != null && amount > 0,
                    onClick = {
                        viewModel.updateMain { it.copy(transferRecipient = recipient) }
                        viewModel.previewTransfer(amount ?: 0.0)
                    }
                ) { Text("CONTINUER") }
                // Only moves to the PIN step; nothing is sent at this point.
                2 -> TextButton(onClick = { viewModel.updateMain { it.copy(transferStep = 3) } }) { Text("CONFIRMER") }
                // The PIN is cleared right after confirmTransfer is called, so any retry needs it
                // typed again.
                3 -> TextButton(enabled = !busy && pin.length >= 4, onClick = { viewModel.confirmTransfer(amount ?: 0.0, pin); pin = "" }) { Text("ENVOYER") }
                else -> TextButton(onClick = closeAndReset) { Text("FERMER") }
            }
        },
        dismissButton = {
            if (main.transferStep in 2..3) {
                // Returns to step 1 and clears the error while keeping the local recipient and
                // amount, so the user edits rather than retypes them.
                TextButton(enabled = !busy, onClick = { viewModel.updateMain { it.copy(transferStep = 1, transferErrorMsg = null) } }) { Text("MODIFIER") }
            } else if (main.transferStep == 1) {
                // Cancelling is offered only on the first step; the success step has just its
                // FERMER button.
                TextButton(enabled = !busy, onClick = closeAndReset) { Text("ANNULER") }
            }
        }
    )
}
