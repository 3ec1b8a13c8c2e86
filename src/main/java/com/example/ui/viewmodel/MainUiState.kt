/*
 * The dashboard's main section: the signed-in user, the wallet (balances per currency, BTC,
 * cards), the recent transactions, notifications, card catalogue, BTC rate, the transfer wizard
 * and the wallet-PIN dialog flag. Changed through DashboardViewModel.updateMain.
 */
package com.example.ui.viewmodel

import com.example.data.local.NotificationEntity
import com.example.data.local.TransactionEntity
import com.example.data.model.BitcoinInfoDto
import com.example.data.model.CardCatalogDto
import com.example.data.model.CardInfoDto

data class MainUiState(
    val isDarkMode: Boolean = false,
    val currentUserId: Long? = null,
    val walletId: String? = null,
    val balances: Map<String, Double> = emptyMap(),
    val bitcoin: BitcoinInfoDto? = null,
    val isWalletLoading: Boolean = false,
    val walletError: String? = null,
    val transactions: List<TransactionEntity> = emptyList(),
    val notifications: List<NotificationEntity> = emptyList(),
    val cards: List<CardInfoDto> = emptyList(),
    val cardCatalog: List<CardCatalogDto> = emptyList(),
    val btcRateUsd: Double? = null,

    // Transfer wizard: 1 input, 2 preview, 3 PIN, 4 done
    val transferRecipient: String = "",
    val transferCurrency: String = "USD",
    val transferStep: Int = 1,
    val transferFee: Double = 0.0,
    val transferTotalDebit: Double = 0.0,
    val transferErrorMsg: String? = null,
    val isTransferLoading: Boolean = false,
    val showTransferSuccess: Boolean = false,

    val isWalletPinOpen: Boolean = false
)
