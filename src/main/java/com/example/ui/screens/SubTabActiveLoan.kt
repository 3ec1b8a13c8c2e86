/*
 * The "Prêt Actif" tab of the loans screen: the running loan in the chosen account currency, its
 * figures, its installment plan (each unpaid installment with its "Rembourser" button) and the
 * payments made on it. An installment is paid when nothing remains on it, and overdue when unpaid
 * after its due day.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.brandPurple
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.util.formatLoanMoney
import java.time.LocalDate

@Composable
fun SubTabActiveLoan(uiState: DashboardUiState, viewModel: DashboardViewModel) {
    val loan = uiState.activeLoan
    // Today is an ISO yyyy-MM-dd string, so string comparison matches date order. It is remembered
    // once and does not change while the screen stays open past midnight.
    val today = remember { LocalDate.now().toString() }
    val card = Modifier.fillMaxWidth()
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The currency chips come first in every state, including loading and error.
        item { LoanCurrencyChips(uiState, viewModel) }
        when {
            // The order sets precedence: loading hides any error, and an error hides the empty
            // message.
            uiState.isLoadingActiveLoan -> item { CircularProgressIndicator(color = brandPurple) }
            uiState.activeLoanError != null -> item { Text(uiState.activeLoanError, color = MaterialTheme.colorScheme.error) }
            loan == null -> item { Text("Aucun prêt en cours.", color = toofanBodyText) }
            else -> {
                item {
                    Surface(card, RoundedCornerShape(12.dp), Color.White) {
                        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text("Prêt #${loan.id}", color = toofanMainDark, fontWeight = FontWeight.Bold)
                            // The principal falls back to amount when absent, as the total does on
                            // the next line.
                            QuoteLine("Montant emprunté", formatLoanMoney(loan.principalAmount ?: loan.amount, loan.currency))
                            QuoteLine("Total à rembourser", formatLoanMoney(loan.totalRepayment ?: loan.amount, loan.currency))
                            QuoteLine("Déjà remboursé", formatLoanMoney(loan.repaidAmount, loan.currency))
                            QuoteLine("Reste à payer", formatLoanMoney(loan.remainingBalance, loan.currency), strong = true)
                        }
                    }
                }
                item(content = `ComposableSingletons$LoansDialogKt`.installmentPlanHeading)
                // The schedule is used unless it is empty, in which case installments are used.
                // Keys must be unique in the list; the "r" prefix on repayment keys keeps them
                // apart from installment keys.
                items(loan.schedule.ifEmpty { loan.installments }, key = { it.id }) { inst ->
                    val isPaid = inst.remainingAmount <= 0.0 || inst.status.equals("PAID", ignoreCase = true)
                    // Only the first ten characters, the date part, are compared. A missing due
                    // date counts as today, so it is never overdue, and a due day before today is
                    // overdue unless the installment is paid.
                    val isOverdue = !isPaid && (inst.dueDate?.take(10) ?: today) < today
                    Surface(card, RoundedCornerShape(10.dp), Color.White) {
                        // The content function returns a composable lambda, which the trailing ()
                        // invokes at once.
                        LoanInstallmentRowContent(inst, loan, isPaid, isOverdue, uiState, viewModel)()
                    }
                }
                // The history heading and its items appear only when the loan has at least one
                // repayment.
                if (loan.repayments.isNotEmpty()) {
                    item(content = `ComposableSingletons$LoansDialogKt`.paymentHistoryHeading)
                    items(loan.repayments, key = { "r${it.id}" }) { rep ->
                        Surface(card, RoundedCornerShape(10.dp), Color.White) { RepaymentItemContent(rep, loan)() }
                    }
                }
            }
        }
    }
}
