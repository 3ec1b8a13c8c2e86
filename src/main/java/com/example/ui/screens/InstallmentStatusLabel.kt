/*
 * Shows an installment's status as small bold text. Its color is picked from the isPaid and
 * isOverdue flags passed in, not from the status string, so the label and color follow separate
 * inputs.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.model.LoanInstallmentDto
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanGreen

/**
 * Small status label shown on an installment row. The text is the installment's status
 * in upper case (`PENDING` when missing), colored by payment state.
 */
internal class InstallmentStatusLabel(
    private val inst: LoanInstallmentDto,
    private val isPaid: Boolean,
    private val isOverdue: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null status falls back to "PENDING", and any other value is upper-cased, so "paid"
        // becomes "PAID".
        val statusLabel = (inst.status ?: "PENDING").uppercase()
        // isPaid is checked first, so when both flags are true the label is green, not the overdue
        // color.
        val statusColor = when {
            isPaid -> toofanGreen
            isOverdue -> Color(0xFFFF4868)
            else -> toofanBodyText
        }
        Text(
            text = statusLabel,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = statusColor,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
