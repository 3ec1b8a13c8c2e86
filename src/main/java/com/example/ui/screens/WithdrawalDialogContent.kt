/*
 * WithdrawalDialog: a withdrawal to mobile money. Step 1 picks the country and operator (the
 * CountryRowContent rows), step 2 the amount, currency and phone and asks for the preview, step 3
 * shows the fee and total and confirms with the PIN, step 4 the new balance. (This file has
 * another name so that the class the Compose compiler generates for it doesn't clash with the
 * hand-written ComposableSingletons$WithdrawalDialogKt.)
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.model.ExpressMobileMoneyData
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.confirmWithdrawal
import com.example.ui.viewmodel.proceedToPreview
import com.example.ui.viewmodel.setWithdrawalForm
import com.example.ui.viewmodel.setWithdrawalStep
import com.example.ui.theme.darkSurfaceButtonColors
import com.example.ui.theme.darkSurfaceChipColors
import com.example.ui.theme.darkSurfaceFieldColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WithdrawalDialog(viewModel: DashboardViewModel, onDismiss: () -> Unit) {
    // The step, country, operator, currency, preview, loading flag and error come from
    // withdrawalState. The amount, phone and PIN stay local and are only handed to
    // proceedToPreview and confirmWithdrawal.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val w = state.withdrawalState
    var amount by rememberSaveable { mutableStateOf("") }
    // A comma counts as the decimal point, so "50,5" gives 50.5. Unparsable text gives null.
    val value = amount.replace(',', '.').toDoubleOrNull()
    var phone by rememberSaveable { mutableStateOf("") }
    var pin by rememberSaveable { mutableStateOf("") }
    // Resolved on every recomposition, even at step 1 before any country is chosen; only step 2
    // reads it.
    val country = ExpressMobileMoneyData.getCountry(w.withdrawalCountryCode)
    // Dismissing only calls onDismiss; nothing here resets the step or the form.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp), color = Color(0xFF190A28)) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Retrait", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 17.sp)
                when (w.withdrawalWizardStep) {
                    1 -> {
                        val countries = ExpressMobileMoneyData.AFRICAN_COUNTRIES
                        LazyColumn(Modifier.heightIn(max = 360.dp)) {
                            // Rows go by index and are keyed by country code, with one content
                            // type for every row.
                            items(countries.size, key = ItemKeyLambda({ it.code }, countries), contentType = ItemContentTypeLambda({ "country" }, countries)) { i ->
                                val c = countries[i]
                                // Choosing a country also resets the operator to its first one
                                // (null when it has none) and the currency to its first. This
                                // assumes each country lists at least one currency.
                                val select = CountrySelectAction({ viewModel.setWithdrawalForm(countryCode = it.code, operator = it.operators.firstOrNull()?.id, currency = it.currencies.first()) }, c)
                                // CountryRowContent returns the row's content, which is invoked at
                                // once; the highlight is equality of country codes.
                                Column(Modifier.clickable(onClick = select)) { CountryRowContent(c.code == w.withdrawalCountryCode, c)() }
                            }
                        }
                        // Stays disabled until a country has been chosen.
                        Button(colors = darkSurfaceButtonColors(), onClick = { viewModel.setWithdrawalStep(2) },
                            enabled = w.withdrawalCountryCode != null, modifier = Modifier.fillMaxWidth()) { Text("Continuer") }
                    }
                    2 -> {
                        // FlowRow wraps the operator chips onto more lines when a country has
                        // many.
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            country.operators.forEach { op ->
                                FilterChip(op.id == w.withdrawalOperator, { viewModel.setWithdrawalForm(operator = op.id) }, colors = darkSurfaceChipColors(), label = { Text(op.name, fontSize = 11.sp) })
                            }
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            country.currencies.forEach { c -> FilterChip(c == w.withdrawalCurrency, { viewModel.setWithdrawalForm(currency = c) }, colors = darkSurfaceChipColors(), label = { Text(c) }) }
                        }
                        // The field has no filter or keyboard type. Parsing happens in value, and
                        // an unparsable or non-positive amount disables the quote button.
                        OutlinedTextField(amount, { amount = it }, label = { Text("Montant") }, singleLine = true, colors = darkSurfaceFieldColors(),
                            modifier = Modifier.fillMaxWidth())
                        OutlinedTextField(phone, { phone = it }, label = { Text("Numéro ${country.dialCode}") }, singleLine = true, colors = darkSurfaceFieldColors(),
                            modifier = Modifier.fillMaxWidth())
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedButton(onClick = { viewModel.setWithdrawalStep(1) }, content = `ComposableSingletons$WithdrawalDialogKt`.previousLabel)
                            // Only the amount goes to proceedToPreview. The phone stays local
                            // until confirmWithdrawal, so editing it after the quote changes the
                            // number used.
                            Button(colors = darkSurfaceButtonColors(), onClick = { value?.let { viewModel.proceedToPreview(it) } },
                                enabled = !w.withdrawalLoading && (value ?: 0.0) > 0 && phone.isNotBlank()) { Text("Voir le devis") }
                        }
                    }
                    // Step 3 renders only once a preview is present; until then only the error and
                    // the cancel button show.
                    3 -> w.pendingWithdrawal?.let { p ->
                        Text("Montant : ${p.amount} ${p.currency}", color = Color.White)
                        Text("Frais : ${p.fee} ${p.currency}", color = Color.White)
                        Text("Total débité : ${p.total} ${p.currency}", color = Color.White, fontWeight = FontWeight.Bold)
                        // The shortfall line follows sufficient, while the confirm button follows
                        // canConfirm separately.
                        if (!p.sufficient) Text("Solde insuffisant : il manque ${p.missing} ${p.currency}", color = Color(0xFFF87171))
                        // An edit longer than six characters is rejected whole. Shorter input
                        // keeps only digits.
                        OutlinedTextField(pin, { if (it.length <= 6) pin = it.filter(Char::isDigit) }, label = { Text("Code PIN") }, singleLine = true, colors = darkSurfaceFieldColors(),
                            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Going back keeps the pending preview and the typed amount, phone and
                            // PIN.
                            OutlinedButton(onClick = { viewModel.setWithdrawalStep(2) }, content = `ComposableSingletons$WithdrawalDialogKt`.previousLabel)
                            // The PIN is not cleared after the call, so it stays filled if the
                            // step remains.
                            Button(colors = darkSurfaceButtonColors(), onClick = { viewModel.confirmWithdrawal(pin, phone) },
                                enabled = !w.withdrawalLoading && p.canConfirm && pin.length >= 4) { Text("Confirmer le retrait") }
                        }
                    }
                    else -> {
                        Text("Retrait effectué", color = Color(0xFF00E676), fontWeight = FontWeight.Bold)
                        // Reads the main balances under the withdrawal currency and shows 0.0 when
                        // there is no entry.
                        Text("Nouveau solde : ${state.mainState.balances[w.withdrawalCurrency] ?: 0.0} ${w.withdrawalCurrency}", color = Color.White)
                    }
                }
                // The error shows under whichever step is active.
                w.withdrawalError?.let { Text(it, color = Color(0xFFF87171), fontSize = 13.sp) }
                TextButton(onClick = onDismiss, content = `ComposableSingletons$WithdrawalDialogKt`.cancelLabel)
            }
        }
    }
}
