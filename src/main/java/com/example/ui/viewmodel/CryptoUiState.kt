/*
 * The dashboard's crypto section: the BTC send outcome, and USDT (TRC-20) balance, address,
 * deposits and send outcome. The BTC balance, address and rate stay in the main section, which
 * the wallet fills. Changed through DashboardViewModel.updateCrypto.
 */
package com.example.ui.viewmodel

import com.example.data.model.UsdtDepositItem

data class CryptoUiState(
    val isBtcSending: Boolean = false,
    val btcSendError: String? = null,
    val btcSendSuccess: Boolean = false,
    val btcTxRef: String? = null,

    val usdtBalance: Double = 0.0,
    val usdtOnChainBalance: Double? = null,
    val usdtAddress: String? = null,
    val isUsdtAddressLoading: Boolean = false,
    val usdtAddressError: String? = null,
    val usdtDeposits: List<UsdtDepositItem> = emptyList(),
    val isUsdtDepositsLoading: Boolean = false,
    val usdtDepositsError: String? = null,
    val isUsdtSending: Boolean = false,
    val usdtSendError: String? = null,
    val usdtSendSuccess: Boolean = false,
    val usdtSendPending: Boolean = false,
    val usdtTxRef: String? = null
)
