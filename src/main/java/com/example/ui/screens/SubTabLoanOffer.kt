/*
 * The "Offres" tab of the loans screen: the offer for the chosen account currency. An eligible
 * offer shows the balance, the guarantee and interest rates and a form (amount, duration,
 * repayment frequency) whose "Voir les conditions" asks the server for the terms, which then open
 * in LoanConfirmationDialog. Otherwise it shows the server's reason or the empty-offer message.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.ui.components.ToofanButton
import com.example.ui.theme.brandPurple
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.reviewLoanApplication
import com.example.util.formatLoanMoney
import com.example.util.formatLoanPercent
import com.example.util.parseLoanAmount

private val FREQUENCIES = listOf("monthly" to "Mensuelle", "quarterly" to "Trimestrielle", "weekly" to "Hebdomadaire")

@Composable
fun SubTabLoanOffer(uiState: DashboardUiState, viewModel: DashboardViewModel) {
    val offer = uiState.loanOffer
    // Keyed on the offer's currency, so choosing another currency chip starts a fresh saved value
    // and clears the typed amount; otherwise the text survives recomposition and configuration
    // changes.
    var amountText by rememberSaveable(offer?.currency) { mutableStateOf("") }
    // Keyed on the durations list. When an offer brings a different list, the chosen duration
    // resets to its first entry. It becomes 0 when there is no offer or the list is empty, and
    // with 0 the button below does nothing.
    var months by rememberSaveable(offer?.durations) { mutableStateOf(offer?.durations?.firstOrNull() ?: 0) }
    // Not keyed, so the chosen repayment frequency carries over from one currency or offer to the
    // next.
    var frequency by rememberSaveable { mutableStateOf("monthly") }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { `ComposableSingletons$LoansDialogKt`.loansTitleRow() }
        item { LoanCurrencyChips(uiState, viewModel) }
        when {
            // The branch order sets priority: loading hides any error or offer, an error hides the
            // offer, and only a non-null eligible offer reaches the form.
            uiState.isLoadingLoanOffer -> item { CircularProgressIndicator(color = brandPurple) }
            uiState.loanOfferError != null -> item { Text(uiState.loanOfferError, color = MaterialTheme.colorScheme.error) }
            // noLoanOfferText is given directly as the item's content lambda rather than called
            // inside a new one.
            offer == null -> item(content = `ComposableSingletons$LoansDialogKt`.noLoanOfferText)
            // The server's reason is shown as sent; the generic French sentence appears only when
            // the reason is null.
            !offer.eligible -> item { Text(offer.reason ?: "Vous n'êtes pas éligible à un prêt pour le moment.", color = toofanBodyText) }
            else -> item {
                // Parsed again from the current text on every recomposition of this item. A null
                // result makes the button a no-op.
                val amount = parseLoanAmount(amountText)
                Surface(shape = RoundedCornerShape(12.dp), color = Color.White) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The piece receives the Column's scope as its argument.
                        `ComposableSingletons$LoansDialogKt`.eligibilityBanner(this)
                        QuoteLine("Solde du compte", formatLoanMoney(offer.balance, offer.currency))
                        QuoteLine("Garantie requise", formatLoanPercent(offer.guaranteeRate ?: 0.0) + " du montant")
                        // The rate is looked up with the chosen duration as a string key, so
                        // months = 6 reads interestRates["6"]. A missing key falls back to the
                        // offer's single interestRate, then to 0.0.
                        QuoteLine("Intérêt forfaitaire", formatLoanPercent(offer.interestRates[months.toString()] ?: offer.interestRate ?: 0.0))
                        OutlinedTextField(
                            value = amountText,
                            onValueChange = { amountText = it },
                            label = { Text("Montant souhaité (${offer.currency})") },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            modifier = Modifier.fillMaxWidth()
                        )
                        Text("Durée", color = toofanMainDark, fontWeight = FontWeight.Bold)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // One chip per duration the offer lists. Selection is equality with
                            // months, so with months at 0 no chip is selected.
                            offer.durations.forEach { d ->
                                FilterChip(selected = d == months, onClick = { months = d }, label = { Text("$d mois") })
                            }
                        }
                        Text("Fréquence de remboursement", color = toofanMainDark, fontWeight = FontWeight.Bold)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            FREQUENCIES.forEach { (code, label) ->
                                FilterChip(selected = code == frequency, onClick = { frequency = code }, label = { Text(label) })
                            }
                        }
                        // The button is never disabled by the form. An unparsable amount or a zero
                        // duration only makes the click do nothing, while isLoading follows the
                        // view model's request flag.
                        ToofanButton(
                            text = "Voir les conditions",
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { if (amount != null && months > 0) viewModel.reviewLoanApplication(amount, months, frequency) },
                            isLoading = uiState.isRequestingLoan
                        )
                    }
                }
            }
        }
    }
}
