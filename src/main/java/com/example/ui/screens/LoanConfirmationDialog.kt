/*
 * Shows the review dialog for a loan request quote or a loan repayment quote. It is driven by the
 * loanConfirmation state flow of DashboardViewModel, plus the in-progress flags and error messages
 * in DashboardUiState. The dialog renders whichever of application, payment, receipt and error is
 * present. Confirm stays disabled until the user ticks the acceptance checkbox, and confirming or
 * closing is handed back to the view model. While any operation is running, dismissal, the
 * checkbox and both buttons are disabled. QuoteLine lays out each label and value in two
 * equal-width columns.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.example.ui.theme.brandPurple
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.closeLoanConfirmation
import com.example.ui.viewmodel.confirmReviewedLoan
import com.example.util.formatLoanMoney
import com.example.util.formatLoanPercent

@Composable
fun LoanConfirmationDialog(
    uiState: DashboardUiState,
    viewModel: DashboardViewModel
) {
    // collectAsState recomposes the dialog each time the view model emits a new confirmation
    // state.
    val state by viewModel.loanConfirmation.collectAsState()
    val application = state.application
    val payment = state.payment
    // Keyed on application and payment, so the tick resets to false whenever a different quote
    // arrives; without the keys, acceptance given for one quote would carry over and enable
    // Confirm for the next.
    var accepted by remember(application, payment) { mutableStateOf(false) }
    // Combines the dialog's own loading with the dashboard's request, repay and installment flags;
    // any one being true shows the spinner and locks every control.
    val acting = state.loading || uiState.isRequestingLoan || uiState.isRepayingLoan ||
        uiState.isRepayInstallmentLoading

    // Nothing to review, load or report: the dialog stays hidden.
    if (!state.loading && application == null && payment == null && state.error == null && state.receipt == null) {
        return
    }

    // Outside taps and back presses are ignored while acting, so the dialog cannot close in the
    // middle of a request.
    AlertDialog(
        onDismissRequest = {
            if (!acting) viewModel.closeLoanConfirmation()
        },
        title = {
            Text(if (state.receipt != null) "Confirmation serveur" else "Vérifier les conditions")
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                if (acting) {
                    CircularProgressIndicator(color = brandPurple)
                }

                // Every amount in the application block is formatted with the quote's own
                // currency, so all lines read in the same unit.
                application?.let { quote ->
                    Text("Compte en ${quote.currency}", color = brandPurple, fontWeight = FontWeight.Bold)
                    QuoteLine("Montant demandé", formatLoanMoney(quote.principal, quote.currency))
                    QuoteLine("Intérêt forfaitaire", formatLoanPercent(quote.interestRate))
                    QuoteLine("Total à rembourser", formatLoanMoney(quote.totalRepayment, quote.currency), strong = true)
                    QuoteLine("Garantie requise", formatLoanMoney(quote.guaranteeAmount, quote.currency))
                    HorizontalDivider()
                    QuoteLine("Durée", "${quote.durationMonths} mois")
                    // Only "quarterly" and "weekly" get their own labels; any other value,
                    // including an unexpected one, is shown as monthly.
                    val frequencyLabel = when (quote.repaymentFrequency) {
                        "quarterly" -> "Trimestrielle"
                        "weekly" -> "Hebdomadaire"
                        else -> "Mensuelle"
                    }
                    QuoteLine("Fréquence", frequencyLabel)
                    QuoteLine(
                        "${quote.installmentCount} échéances",
                        formatLoanMoney(quote.installmentAmount, quote.currency)
                    )
                    QuoteLine(
                        "Dernière échéance",
                        formatLoanMoney(quote.lastInstallmentAmount, quote.currency)
                    )
                    Text(
                        "Les échéances sont calculées depuis la date d’approbation. Le recouvrement automatique commence après sept jours de grâce suivant chaque échéance. Les anciennes dettes restent recouvrables après la fin du contrat."
                    )
                    // penaltyExample is shown next to installmentAmount as a sample, and
                    // penaltyIntervalDays states the minimum spacing between penalties.
                    Text(
                        "Le reste impayé peut entraîner une pénalité selon le tarif configuré : ${formatLoanMoney(quote.penaltyExample, quote.currency)} sur une échéance de ${formatLoanMoney(quote.installmentAmount, quote.currency)}, au plus une fois tous les ${quote.penaltyIntervalDays} jours. Le montant dépend du reste dû."
                    )
                }

                // installmentId is optional. For example, loanId 12 with installment 3 gives "Prêt
                // #12 · échéance 3", while a null installment leaves just "Prêt #12" through
                // orEmpty.
                payment?.let { quote ->
                    Text(
                        "Prêt #${quote.loanId}" + quote.installmentId?.let { " · échéance $it" }.orEmpty()
                    )
                    QuoteLine("Remboursement", formatLoanMoney(quote.amount, quote.currency))
                    QuoteLine("Frais", formatLoanMoney(quote.fee, quote.currency))
                    QuoteLine("Total débité", formatLoanMoney(quote.totalDebit, quote.currency), strong = true)
                    QuoteLine("Dette après paiement", formatLoanMoney(quote.remaining, quote.currency))
                }

                // A receipt is shown as plain text. For errors, only the first non-null message is
                // shown, in this order: dialog error, request error, repay error, then installment
                // error.
                state.receipt?.let { message ->
                    Text(message)
                }
                (state.error ?: uiState.loanRequestError ?: uiState.loanRepayError ?: uiState.repayInstallmentError)
                    ?.let { message -> Text(message, color = MaterialTheme.colorScheme.error) }

                // The acceptance row appears only when there is a quote; a dialog holding just a
                // receipt or an error has nothing to accept and also shows no Confirm button.
                if (application != null || payment != null) {
                    Row(verticalAlignment = Alignment.Top) {
                        Checkbox(
                            checked = accepted,
                            onCheckedChange = { accepted = it },
                            enabled = !acting,
                            colors = CheckboxDefaults.colors(checkedColor = brandPurple)
                        )
                        Text(
                            "J’ai lu et j’accepte ces conditions et ce montant.",
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        },
        confirmButton = {
            if (application != null || payment != null) {
                // Needs both the tick and no running operation; confirmReviewedLoan takes no
                // arguments, so the view model acts on the quote it already holds.
                Button(
                    enabled = accepted && !acting,
                    onClick = { viewModel.confirmReviewedLoan() },
                    colors = ButtonDefaults.buttonColors(containerColor = brandPurple)
                ) { Text("Confirmer") }
            }
        },
        dismissButton = {
            TextButton(
                enabled = !acting,
                onClick = { viewModel.closeLoanConfirmation() }
            ) { Text("Fermer") }
        },
        containerColor = Color.White,
        titleContentColor = toofanMainDark,
        textContentColor = toofanBodyText
    )
}

@Composable
internal fun QuoteLine(label: String, value: String, strong: Boolean = false) {
    // Label and value each get weight 1f, so long labels wrap at half the width instead of pushing
    // the value off screen.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(label, modifier = Modifier.weight(1f), color = toofanBodyText)
        // The value is right-aligned; strong lines such as the total to repay or total debited use
        // the brand colour to stand out.
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = if (strong) brandPurple else toofanMainDark,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End
        )
    }
}
