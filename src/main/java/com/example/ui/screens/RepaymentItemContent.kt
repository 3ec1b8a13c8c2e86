/*
 * Draws one repayment entry as a composable function object. The instance holds a repayment and
 * its loan, and calling it emits a Compose row. The type, date and amount come from the repayment,
 * but the currency comes from the loan, so the two passed in must belong together. Nothing is
 * stored or changed, so each call draws the same row from the same inputs.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.LoanDto
import com.example.data.model.LoanRepaymentDto
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanGreen
import com.example.ui.theme.toofanMainDark
import com.example.util.formatLoanCalendarDate
import com.example.util.formatLoanMoney

/**
 * One row of the repayment history.
 *
 * The row renders a small icon next to a column holding the title
 * ("Remboursement" / "Pénalité") above the date, and the amount on the other side.
 */
internal class RepaymentItemContent(
    private val rep: LoanRepaymentDto,
    private val loan: LoanDto
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The row sets no width of its own, so SpaceBetween can only spread the icon-and-text
        // group and the amount as far as the parent's constraints allow.
        Row(
            modifier = Modifier
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The circle is 32 dp and filled with toofanGreen at 10% alpha, so the
                // full-strength letter inside stands out against a faint tint of the same color.
                Surface(
                    modifier = Modifier.size(32.dp) ,
                    shape = CircleShape,
                    color = toofanGreen.copy(alpha = 0.1f)
                ) {
                    // The Box centers the letter within the circle.
                    Box(contentAlignment = Alignment.Center) {
                        // The letter is fixed and does not follow rep.type, so penalties and
                        // repayments get the same icon.
                        Text(
                            text = "R",
                            color = toofanGreen,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = mulishFontFamily
                        )
                    }
                }
                Column {
                    // Only the exact, case-sensitive string "penalty" gives "Pénalité". Any other
                    // value falls back to "Remboursement", so "Penalty" shows "Remboursement".
                    Text(
                        text = if (rep.type == "penalty") "Pénalité" else "Remboursement",
                        color = toofanMainDark,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = mulishFontFamily
                    )
                    Text(
                        text = formatLoanCalendarDate(rep.date),
                        color = toofanBodyText,
                        fontSize = 12.sp
                    )
                }
            }
            // The minus sign and a space are put before the formatted amount for every entry,
            // whatever its type: if formatLoanMoney returns X, the text is "- X".
            Text(
                text = "- ${formatLoanMoney(rep.amount, loan.currency)}",
                color = Color(0xFFFF4868),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = mulishFontFamily
            )
        }
    }
}
