/*
 * Shows a dialog for changing the wallet PIN, with three four-digit entries held in local Compose
 * state. The validate button launches a coroutine that passes the entries to changeWalletPin on
 * the view model and shows the success text or the failure's message. While that call runs, busy
 * disables the fields and both buttons, blocks dismissal from outside, and shows a spinner. After
 * success, the fields are cleared and hidden. Every way of closing goes through closeWalletPin.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

import com.example.ui.viewmodel.DashboardViewModel

import kotlinx.coroutines.launch

@Composable
fun WalletPinDialog(viewModel: DashboardViewModel) {
    // These values are remembered across recompositions but start over when the dialog leaves
    // composition.
    var old by remember { mutableStateOf("") }
    var fresh by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    var complete by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { if (!busy) viewModel.closeWalletPin() },
        confirmButton = {
            // Once the PIN has been changed only the close button remains.
            if (!complete) {
                // The button is enabled only when the entries are complete and consistent: old
                // "1234" with fresh and confirm "5678" qualifies, while fresh "1234" equal to old
                // does not.
                TextButton(
                    onClick = {
                        scope.launch {
                            // Clearing the message first keeps an earlier error from showing
                            // beside the spinner.
                            busy = true; message = null
                            val result = viewModel.changeWalletPin(old, fresh, confirm)
                            if (result.isSuccess) {
                                // Success also wipes the three PINs from state, not just hides
                                // their fields.
                                complete = true; message = "PIN du portefeuille modifi\u00e9."; old=""; fresh=""; confirm=""
                            }
                            // On failure, the exception's message is shown; a null message leaves
                            // nothing displayed.
                            result.exceptionOrNull()?.let { message = it.message }
                            // busy drops after either outcome, so a failed attempt can be retried
                            // with the entered values.
                            busy = false
                        }
                    },
                    enabled = !busy && old.length == 4 && fresh.length == 4 && fresh == confirm && old != fresh
                ) { Text("VALIDER") }
            }
        },
        dismissButton = { TextButton(onClick = { viewModel.closeWalletPin() }, enabled = !busy) { Text("FERMER") } },
        title = { Text("PIN portefeuille") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Le PIN CashPay reste distinct du PIN de votre carte bancaire.")
                if (!complete) {
                    // Each field drops non-digits and keeps the first four, so pasting "12a345"
                    // gives "1234".
                    OutlinedTextField(old, { old=it.filter(Char::isDigit).take(4) }, enabled=!busy, label={Text("PIN actuel")}, visualTransformation=PasswordVisualTransformation(), keyboardOptions=KeyboardOptions(keyboardType=KeyboardType.NumberPassword))
                    OutlinedTextField(fresh, { fresh=it.filter(Char::isDigit).take(4) }, enabled=!busy, label={Text("Nouveau PIN")}, visualTransformation=PasswordVisualTransformation(), keyboardOptions=KeyboardOptions(keyboardType=KeyboardType.NumberPassword))
                    OutlinedTextField(confirm, { confirm=it.filter(Char::isDigit).take(4) }, enabled=!busy, label={Text("Confirmer")}, visualTransformation=PasswordVisualTransformation(), keyboardOptions=KeyboardOptions(keyboardType=KeyboardType.NumberPassword))
                }
                if (busy) CircularProgressIndicator()
                message?.let { Text(it) }
            }
        }
    )
}
