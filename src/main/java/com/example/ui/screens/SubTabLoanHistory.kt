/*
 * The "Historique" tab of the loans screen: every loan of the chosen account currency, newest
 * first, each with its figures, a check once it is repaid, and the payments made on it.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.brandPurple
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.util.formatLoanCalendarDate
import com.example.util.formatLoanMoney

@Composable
fun SubTabLoanHistory(uiState: DashboardUiState, viewModel: DashboardViewModel) {
    // These are the loans for the currency chosen in the chips, as supplied by the ui state.
    val loans = uiState.loanHistory
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item { LoanCurrencyChips(uiState, viewModel) }
        when {
            // Loading takes precedence over an error, and an error over the empty message.
            uiState.isLoadingLoanHistory -> item { CircularProgressIndicator(color = brandPurple) }
            uiState.loanHistoryError != null -> item { Text(uiState.loanHistoryError, color = MaterialTheme.colorScheme.error) }
            // Items are laid out by index, with loans[index] read inside each; the key comes from
            // the loan's id and every item shares the "loan" content type.
            loans.isEmpty() -> item { Text("Aucun prêt dans l'historique.", color = toofanBodyText) }
            else -> items(loans.size, LoanItemKeyAt({ it.id }, loans), LoanItemContentTypeAt({ "loan" }, loans)) { index ->
                val loan = loans[index]
                Surface(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp), Color.White) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            // The title's suffix and the check icon both follow isFinished.
                            Text(
                                "Prêt #${loan.id} · " + if (loan.isFinished) "Soldé" else "En cours",
                                color = toofanMainDark,
                                fontWeight = FontWeight.Bold
                            )
                            if (loan.isFinished) `ComposableSingletons$LoansDialogKt`.repaidCheckIcon()
                        }
                        // The approval date is shown when present; otherwise the request date is.
                        QuoteLine("Accordé le", formatLoanCalendarDate(loan.approvalDate ?: loan.requestDate))
                        // When principalAmount or totalRepayment is absent, amount is shown in its
                        // place.
                        QuoteLine("Montant emprunté", formatLoanMoney(loan.principalAmount ?: loan.amount, loan.currency))
                        QuoteLine("Total à rembourser", formatLoanMoney(loan.totalRepayment ?: loan.amount, loan.currency))
                        QuoteLine("Reste à payer", formatLoanMoney(loan.remainingBalance, loan.currency), strong = true)
                        // Each repayment is drawn inside the loan's card, and a loan with none
                        // shows no rows.
                        loan.repayments.forEach { rep -> RepaymentItemContent(rep, loan)() }
                    }
                }
            }
        }
    }
}
