/*
 * The dashboard's Bitcoin and USDT dialogs bound to DashboardViewModel: each host loads what its
 * dialog shows when it opens, hands the dialog the crypto state, and resets the send outcome when
 * it closes. DashboardScreen opens them from its feature list.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.fetchUsdtAddress
import com.example.ui.viewmodel.fetchUsdtBalance
import com.example.ui.viewmodel.fetchUsdtDeposits
import com.example.ui.viewmodel.refreshBtcInfo
import com.example.ui.viewmodel.resetBtcSend
import com.example.ui.viewmodel.resetUsdtSend
import com.example.ui.viewmodel.sendBtc
import com.example.ui.viewmodel.sendUsdt

@Composable
fun SendBtcHost(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.refreshBtcInfo() }
    val c = state.cryptoState
    SendBtcDialog(
        isOpen = true,
        btcBalance = state.mainState.bitcoin?.balance ?: 0.0,
        liveBtcRateUsd = state.mainState.btcRateUsd ?: 0.0,
        isLoading = c.isBtcSending,
        errorMessage = c.btcSendError,
        success = c.btcSendSuccess,
        txRef = c.btcTxRef,
        onDismiss = { viewModel.resetBtcSend(); onClose() },
        onSendBtc = { address, amount, pin -> viewModel.sendBtc(address, amount, pin) }
    )
}

@Composable
fun ReceiveBtcHost(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.refreshBtcInfo() }
    ReceiveBtcDialog(
        isOpen = true,
        address = state.mainState.bitcoin?.address,
        btcBalance = state.mainState.bitcoin?.balance ?: 0.0,
        onDismiss = onClose
    )
}

@Composable
fun SendUsdtHost(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.fetchUsdtBalance() }
    val c = state.cryptoState
    SendUsdtDialog(
        isOpen = true,
        usdtBalance = c.usdtBalance,
        onChainBalance = c.usdtOnChainBalance,
        isLoading = c.isUsdtSending,
        errorMessage = c.usdtSendError,
        success = c.usdtSendSuccess,
        isPending = c.usdtSendPending,
        txRef = c.usdtTxRef,
        onDismiss = { viewModel.resetUsdtSend(); onClose() },
        onSendUsdt = { to, amount, pin -> viewModel.sendUsdt(to, amount, pin) }
    )
}

@Composable
fun ReceiveUsdtHost(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.fetchUsdtBalance() }
    val c = state.cryptoState
    ReceiveUsdtDialog(
        isOpen = true,
        address = c.usdtAddress,
        isLoading = c.isUsdtAddressLoading,
        errorMessage = c.usdtAddressError,
        onGenerate = { viewModel.fetchUsdtAddress() },
        onDismiss = onClose
    )
}

@Composable
fun UsdtDepositsHost(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.fetchUsdtDeposits() }
    val c = state.cryptoState
    UsdtDepositsDialog(
        isOpen = true,
        deposits = c.usdtDeposits,
        isLoading = c.isUsdtDepositsLoading,
        errorMessage = c.usdtDepositsError,
        onRefresh = { viewModel.fetchUsdtDeposits() },
        onDismiss = onClose
    )
}
