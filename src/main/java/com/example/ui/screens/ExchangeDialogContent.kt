/*
 * ExchangeDialog: a currency exchange within the wallet. From and to currency with the server's
 * rate, the amount and what it gives, the PIN, then the result. (This file has another name so
 * that the class the Compose compiler generates for it doesn't clash with the hand-written
 * ComposableSingletons$ExchangeDialogKt, whose title row it shows.)
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.data.model.ExchangeRateItemDto
import com.example.data.model.ExchangeResponse
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.exchange
import com.example.ui.theme.darkSurfaceButtonColors
import com.example.ui.theme.darkSurfaceChipColors
import com.example.ui.theme.darkSurfaceFieldColors

/**
 * Lets the user convert an amount between two wallet currencies inside a full-width dialog. The
 * rate list is fetched once. Each recomposition looks up the chosen pair to show the rate and the
 * estimated proceeds. The typed fields survive recreation through rememberSaveable. The rate list,
 * the busy flag and the last result only live while the dialog is composed. Pressing the button
 * hands amount, pair and PIN to viewModel.exchange, whose callback ends the busy state and stores
 * the outcome.
 */
private val exchangeCurrencies = listOf("USD", "CDF", "EUR")

@Composable
fun ExchangeDialog(viewModel: DashboardViewModel, onDismiss: () -> Unit) {
    var from by rememberSaveable { mutableStateOf("USD") }
    var to by rememberSaveable { mutableStateOf("CDF") }
    var amount by rememberSaveable { mutableStateOf("") }
    var pin by rememberSaveable { mutableStateOf("") }
    var pairs by remember { mutableStateOf<List<ExchangeRateItemDto>>(emptyList()) }
    var busy by remember { mutableStateOf(false) }
    var result by remember { mutableStateOf<Result<ExchangeResponse>?>(null) }
    // Runs once when the dialog enters composition. On failure pairs stays empty, so no rate line
    // or estimate appears, but the exchange can still be submitted.
    LaunchedEffect(Unit) { viewModel.repository.getExchangeRates().onSuccess { pairs = it.pairs.orEmpty() } }
    // Looks for an exact from/to match only; an inverse pair listed the other way round is not
    // used, and rate stays null.
    val rate = pairs.firstOrNull { it.from == from && it.to == to }?.rate
    // Accepts a decimal comma, so "12,5" becomes 12.5. Empty or non-numeric text gives null, which
    // hides the estimate and disables the button.
    val value = amount.replace(',', '.').toDoubleOrNull()
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp), color = Color(0xFF190A28)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                `ComposableSingletons$ExchangeDialogKt`.titleRow()
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("De", color = Color.White)
                    exchangeCurrencies.forEach { c -> FilterChip(c == from, { from = c; result = null }, colors = darkSurfaceChipColors(), label = { Text(c) }) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Vers", color = Color.White)
                    // The target row hides the source currency. If "from" is switched to the
                    // currency already picked as "to", no target chip is selected, and from == to
                    // keeps the button disabled until another target is chosen.
                    exchangeCurrencies.filter { it != from }.forEach { c -> FilterChip(c == to, { to = c; result = null }, colors = darkSurfaceChipColors(), label = { Text(c) }) }
                }
                rate?.let { Text("1 $from = ${money(it)} $to", color = Color(0xFF94A3B8), fontSize = 12.sp) }
                OutlinedTextField(amount, { amount = it; result = null }, label = { Text("Montant en $from") }, singleLine = true, colors = darkSurfaceFieldColors(),
                    modifier = Modifier.fillMaxWidth())
                // For example, a rate of 2800 and an amount of "10" show 28000 in the target
                // currency.
                if (rate != null && value != null) Text("Vous recevrez ≈ ${money(value * rate)} $to", color = Color.White, fontWeight = FontWeight.Bold)
                // The length check runs on the raw input before digits are filtered. A seventh
                // character is refused, and a paste such as "12a4" is kept as "124".
                OutlinedTextField(pin, { if (it.length <= 6) pin = it.filter(Char::isDigit) }, label = { Text("Code PIN") }, singleLine = true, colors = darkSurfaceFieldColors(),
                    visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
                // Editing the currencies or the amount sets result to null, so an outcome only
                // shows for the inputs that produced it. Editing the PIN leaves it shown.
                result?.onSuccess { r ->
                    Text("${r.message ?: "Échange effectué"} : ${money(r.toAmount ?: 0.0)} ${r.toCurrency.orEmpty()}", color = Color(0xFF00E676), fontWeight = FontWeight.Bold)
                }?.onFailure { Text(it.message ?: "Échange impossible", color = Color(0xFFF87171)) }
                // The callback empties the PIN, so a retry needs it typed again. The value ?: 0.0
                // fallback is never sent as 0, since enabled already requires a value above 0.
                Button(
                    colors = darkSurfaceButtonColors(),
                    onClick = { busy = true; viewModel.exchange(value ?: 0.0, from, to, pin) { busy = false; result = it; pin = "" } },
                    enabled = !busy && from != to && (value ?: 0.0) > 0 && pin.length >= 4, modifier = Modifier.fillMaxWidth()
                ) { Text("Échanger") }
                TextButton(onClick = onDismiss) { Text("Fermer") }
            }
        }
    }
}
