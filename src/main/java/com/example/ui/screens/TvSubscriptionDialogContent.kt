/*
 * TvSubscriptionDialog: a TV bouquet paid from the wallet. Provider, package from the server's
 * list, smartcard number, the debit quoted in the payment currency, PIN, then the result and the
 * recent subscriptions. The close icon and the empty-list message are the hand-written
 * ComposableSingletons$TvSubscriptionDialogKt pieces (this file has another name so that the
 * class the Compose compiler generates for it doesn't clash with them).
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.model.TvProviderInfo
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.closeTvSubscription
import com.example.ui.viewmodel.selectTvPackage
import com.example.ui.viewmodel.selectTvProvider
import com.example.ui.viewmodel.setTvPaymentCurrency
import com.example.ui.viewmodel.setTvPin
import com.example.ui.viewmodel.setTvSmartcard
import com.example.ui.viewmodel.submitTvSubscription
import com.example.ui.theme.darkSurfaceButtonColors
import com.example.ui.theme.darkSurfaceChipColors
import com.example.ui.theme.darkSurfaceFieldColors
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// The hand-written pieces are typed (Composer, Int) -> Unit, the compiled form of a composable
// lambda; seen as what they are, they fill the slots.
@Suppress("UNCHECKED_CAST")
private val tvCloseIcon = `ComposableSingletons$TvSubscriptionDialogKt`.closeIcon as @Composable () -> Unit
/**
 * Used as the whole branch content when the package list is empty.
 */
@Suppress("UNCHECKED_CAST")
private val tvNoPackage = `ComposableSingletons$TvSubscriptionDialogKt`.noPackageMessage as @Composable () -> Unit

@Composable
fun TvSubscriptionDialog(viewModel: DashboardViewModel) {
    // Provider, package, smartcard, PIN, quote and result all live in the view model's
    // tvSubscriptionState. Every edit goes through a view-model setter, so this composable holds
    // no state of its own.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val tv = state.tvSubscriptionState
    // A selectedProvider that matches no code, such as null or an unknown one, resolves to the
    // first provider. The description, labels and placeholder therefore always come from some
    // provider.
    val provider = TvProviderInfo.ALL_PROVIDERS.firstOrNull { it.code == tv.selectedProvider } ?: TvProviderInfo.ALL_PROVIDERS.first()
    // With the platform width turned off, the surface spans the screen minus its 16dp padding.
    // Back or an outside tap calls closeTvSubscription, the same as the close icon.
    Dialog(onDismissRequest = { viewModel.closeTvSubscription() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp), color = Color(0xFF190A28)) {
            // The whole body scrolls, since the package list and the recent subscriptions can both
            // grow.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Row(Modifier.fillMaxWidth().background(Color(0xFF7A22D4)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Abonnement TV", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    IconButton(onClick = { viewModel.closeTvSubscription() }, content = tvCloseIcon)
                }
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Chips compare with the resolved provider, so after the fallback the
                        // first chip shows as selected even when the state holds no valid
                        // provider.
                        TvProviderInfo.ALL_PROVIDERS.forEach { p ->
                            FilterChip(selected = p.code == provider.code, onClick = { viewModel.selectTvProvider(p.code) },
                                colors = darkSurfaceChipColors(), label = { Text(p.name) })
                        }
                    }
                    Text(provider.description, color = Color(0xFF94A3B8), fontSize = 12.sp)
                    // Priority runs from loading, to error, to empty list, to the rows.
                    when {
                        tv.isLoadingPackages -> CircularProgressIndicator(color = Color(0xFFA66BE0))
                        tv.packagesError != null -> Text(tv.packagesError, color = Color(0xFFF87171), fontSize = 12.sp)
                        tv.packages.isEmpty() -> tvNoPackage()
                        else -> tv.packages.forEach { pkg ->
                            val selected = pkg.id == tv.selectedPackage?.id
                            Row(
                                Modifier.fillMaxWidth()
                                    .background(if (selected) Color(0xFF4A2B62) else Color(0xFF2A1540), RoundedCornerShape(10.dp))
                                    .clickable { viewModel.selectTvPackage(pkg) }.padding(12.dp)
                            ) {
                                Text(pkg.effectiveName, color = Color.White, modifier = Modifier.weight(1f))
                                // Shows the package's own price and currency, which can differ
                                // from the payment currency chosen below. The quote line converts
                                // between them.
                                Text("${money(pkg.effectivePrice)} ${pkg.effectiveCurrency}", color = Color(0xFF00E676), fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                    // The number keyboard is only a hint: the text goes unfiltered to
                    // setTvSmartcard. Its label and placeholder change with the provider.
                    OutlinedTextField(
                        value = tv.smartcardNumber, onValueChange = { viewModel.setTvSmartcard(it) },
                        label = { Text(provider.smartcardLabel) }, placeholder = { Text(provider.smartcardPlaceholder) },
                        singleLine = true, colors = darkSurfaceFieldColors(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text("Payer en", color = Color.White, fontSize = 13.sp)
                        // The payment currencies are fixed to these two, whatever the package
                        // currency is.
                        listOf("CDF", "USD").forEach { c ->
                            FilterChip(selected = c == tv.paymentCurrency, onClick = { viewModel.setTvPaymentCurrency(c) }, colors = darkSurfaceChipColors(), label = { Text(c) })
                        }
                    }
                    when {
                        // Priority runs from calculating, to error, to amount; when none applies,
                        // no quote line is shown.
                        tv.isCalculatingQuote -> Text("Calcul du montant…", color = Color(0xFF94A3B8), fontSize = 12.sp)
                        tv.quoteError != null -> Text(tv.quoteError, color = Color(0xFFF87171), fontSize = 12.sp)
                        // A null quoteRate shows as 1. For example, an estimate of 10.0 in USD
                        // with no rate reads "Montant débité : 10,00 USD (taux 1)".
                        tv.estimatedDebitAmount != null -> Text(
                            "Montant débité : ${money(tv.estimatedDebitAmount)} ${tv.paymentCurrency} (taux ${rate(tv.quoteRate ?: 1.0)})",
                            color = Color.White, fontWeight = FontWeight.Bold
                        )
                    }
                    OutlinedTextField(
                        value = tv.pin, onValueChange = { if (it.length <= 6) viewModel.setTvPin(it.filter(Char::isDigit)) },
                        label = { Text("Code PIN") }, singleLine = true, colors = darkSurfaceFieldColors(), visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), modifier = Modifier.fillMaxWidth()
                    )
                    tv.submitError?.let { Text(it, color = Color(0xFFF87171), fontSize = 12.sp) }
                    // Needs a package, a non-blank smartcard and a PIN of at least four digits,
                    // with no payment running; a quote is not required.
                    Button(
                        colors = darkSurfaceButtonColors(),
                        onClick = { viewModel.submitTvSubscription() }, modifier = Modifier.fillMaxWidth(),
                        enabled = !tv.isSubmitting && tv.selectedPackage != null && tv.smartcardNumber.isNotBlank() && tv.pin.length >= 4
                    ) { Text(if (tv.isSubmitting) "Paiement…" else "Payer l'abonnement") }
                    // A null message falls back to "Abonnement activé", and a null reference
                    // prints as empty.
                    tv.subscriptionResult?.let { r ->
                        Text(r.message ?: "Abonnement activé", color = Color(0xFF00E676), fontWeight = FontWeight.Bold)
                        Text("Référence : ${r.reference.orEmpty()}", color = Color.White, fontSize = 12.sp)
                    }
                    // Missing fields in a recent entry print as empty text, and a missing amount
                    // prints as 0,00.
                    if (tv.recentSubscriptions.isNotEmpty()) {
                        Text("Abonnements récents", color = Color.White, fontWeight = FontWeight.Bold)
                        tv.recentSubscriptions.forEach { r ->
                            Text("${r.packageName.orEmpty()} · ${r.smartcardNumber.orEmpty()} · ${money(r.debitedAmount ?: 0.0)} ${r.debitedCurrency.orEmpty()}",
                                color = Color(0xFF94A3B8), fontSize = 12.sp)
                        }
                    }
                }
            }
        }
    }
}

/** An amount with two decimals, French style (1 234,50). */
internal fun money(v: Double) = String.format(Locale.FRANCE, "%,.2f", v)

// A rate can be small (0,000351 USD for a franc): up to six decimals, with no trailing zeros.
private fun rate(v: Double) = DecimalFormat("#,##0.######", DecimalFormatSymbols(Locale.FRANCE)).format(v)
