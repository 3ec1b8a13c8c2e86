/*
 * The row of account currencies above each loan tab: one chip per currency of the wallet, the
 * chosen one highlighted. Picking another reloads the offer, the active loan and the history in it.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.ui.theme.brandPurple
import com.example.ui.viewmodel.DashboardUiState
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.loanCurrency
import com.example.ui.viewmodel.selectLoanCurrency

@Composable
fun LoanCurrencyChips(uiState: DashboardUiState, viewModel: DashboardViewModel) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        uiState.userCurrencies.forEach { currency ->
            FilterChip(
                selected = currency == uiState.loanCurrency,
                onClick = { if (currency != uiState.loanCurrency) viewModel.selectLoanCurrency(currency) },
                label = { Text("Compte $currency") },
                colors = FilterChipDefaults.filterChipColors(selectedContainerColor = brandPurple, selectedLabelColor = Color.White)
            )
        }
    }
}
