/*
 * Renders one loan installment as a row, with the installment details on the left and the status
 * and action on the right. Amounts are formatted with the loan's currency, and the due date goes
 * through the calendar formatter. The caller computes the paid and overdue flags. This code only
 * turns them into a badge tint and decides whether to show the button. A click hands the view
 * model, the loan and the installment to ReviewRepaymentAction. The spinner reads one loading
 * flag from the shared UI state.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.LoanDto
import com.example.data.model.LoanInstallmentDto
import com.example.ui.components.ToofanButton
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanGreen
import com.example.ui.theme.toofanGrey1
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.util.formatLoanCalendarDateTime
import com.example.util.formatLoanMoney

/**
 * Holds everything the row needs as constructor values, so the composable body reads only these
 * fields and takes no parameters.
 */
internal class LoanInstallmentRowContent(
    private val inst: LoanInstallmentDto,
    private val loan: LoanDto,
    private val isPaid: Boolean,
    private val isOverdue: Boolean,
    private val uiState: DashboardUiState,
    private val viewModel: DashboardViewModel
) {

    /**
     * The operator form lets a caller draw the row by calling the instance directly, as in
     * LoanInstallmentRowContent(...)().
     */
    @Composable
    operator fun invoke() {

        // SpaceBetween pins the text column to the start edge and the status and button group to
        // the end edge.
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {

                Text(
                    "Échéance #${inst.number} — reste ${formatLoanMoney(inst.remainingAmount, loan.currency)}",
                    color = toofanMainDark,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = mulishFontFamily
                )

                // The due date sits on its own line. Paid amount and penalty share the next line,
                // and both use the loan's currency, not one carried by the installment.
                Text(
                    "Jour de remboursement : ${formatLoanCalendarDateTime(inst.dueDate)}" +
                            "\nDéjà payé : ${formatLoanMoney(inst.paidAmount, loan.currency)}" +
                            " · pénalités incluses : ${formatLoanMoney(inst.penalty, loan.currency)}",
                    color = brandPurple,
                    fontSize = 10.sp
                )
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {

                // Paid is checked before overdue, so an installment flagged as both gets the green
                // tint. With neither flag it falls back to the grey tint.
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = if (isPaid)
                        toofanGreen.copy(alpha = 0.15f)
                    else if (isOverdue)
                        Color(0xFFFFECEF)
                    else
                        toofanGrey1.copy(alpha = 0.15f)
                ) {
                    InstallmentStatusLabel(inst, isPaid, isOverdue)()
                }

                // Both conditions must hold. For example, a remaining amount of 0 with isPaid
                // false still shows no button.
                if (!isPaid && inst.remainingAmount > 0) {
                    // The click lambda is remembered on the view model, loan and installment, so
                    // recomposition reuses it until one of them changes. isLoading comes from a
                    // single flag, so every row built from the same state shows loading together.
                    ToofanButton(
                        text = "Rembourser",
                        modifier = Modifier
                            .height(28.dp)
                            .width(84.dp),
                        onClick = remember(
                            viewModel,
                            loan,
                            inst
                        ) {
                            {
                                ReviewRepaymentAction(
                                    viewModel,
                                    loan,
                                    inst
                                )()
                            }
                        },
                        isLoading = uiState.isRepayInstallmentLoading
                    )
                }
            }
        }
    }
}
