/*
 * The dashboard's Bitcoin and USDT (TRC-20) actions, as DashboardViewModel extensions: BTC send
 * (the BTC balance and address come with the wallet), USDT balance (with the address once it
 * exists), address, deposits and send. Each runs on the view model's scope through the
 * repository and writes its outcome into the crypto section; a send that goes through reloads
 * the balances and history.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.model.BtcTransferRequest
import com.example.data.model.UsdtTransferRequest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The transform runs with the crypto section as receiver, so callers write copy(...) directly; as
 * with any MutableStateFlow.update, it can run again on a concurrent write.
 */
internal fun DashboardViewModel.updateCrypto(transform: CryptoUiState.(CryptoUiState) -> CryptoUiState) =
    _uiState.update { s -> s.copy(cryptoState = s.cryptoState.transform(s.cryptoState)) }

/** BTC info and address: the wallet's bitcoin section, with the live rate. */
fun DashboardViewModel.refreshBtcInfo() {
    // Two separate coroutines, so the wallet and the live rate load side by side and a failure in
    // one does not hold up the other.
    viewModelScope.launch { fetchWallet(getEffectiveUserId()) }
    viewModelScope.launch { fetchBtcLiveRate() }
}

fun DashboardViewModel.sendBtc(address: String, amountBtc: Double, pin: String) {
    // Clears the previous outcome so an old error or reference does not show during the new send.
    updateCrypto { copy(isBtcSending = true, btcSendError = null, btcSendSuccess = false, btcTxRef = null) }
    viewModelScope.launch {
        repository.sendBtc(BtcTransferRequest(amount = amountBtc, recipientAddress = address, pin = pin))
            .onSuccess { r ->
                if (!r.success) {
                    updateCrypto { copy(isBtcSending = false, btcSendError = r.error ?: r.message ?: "Échec du transfert BTC") }
                    return@onSuccess
                }
                updateCrypto {
                    // The reference comes from the top-level referenceCode, else the nested
                    // referenceCode, else the transaction hash.
                    copy(isBtcSending = false, btcSendSuccess = true,
                        btcTxRef = r.referenceCode ?: r.data?.referenceCode ?: r.data?.txHash)
                }
                val userId = getEffectiveUserId()
                // Balance and history reload only after a send the server reports as successful.
                fetchWallet(userId)
                loadTransactions(userId)
            }
            .onFailure { e -> updateCrypto { copy(isBtcSending = false, btcSendError = e.message ?: "Échec du transfert BTC") } }
    }
}

fun DashboardViewModel.resetBtcSend() =
    updateCrypto { copy(isBtcSending = false, btcSendError = null, btcSendSuccess = false, btcTxRef = null) }

fun DashboardViewModel.fetchUsdtBalance() {
    viewModelScope.launch {
        // Failures are ignored here and leave the section as it was; an absent address in the
        // response keeps the known one.
        repository.getUsdtBalance().onSuccess { r ->
            updateCrypto { copy(usdtBalance = r.balance, usdtOnChainBalance = r.onChainBalance, usdtAddress = r.address ?: usdtAddress) }
        }
    }
}

/** The TRON deposit address; the server creates it the first time it is asked for. */
fun DashboardViewModel.fetchUsdtAddress() {
    updateCrypto { copy(isUsdtAddressLoading = true, usdtAddressError = null) }
    viewModelScope.launch {
        repository.getUsdtAddress().onSuccess { r ->
            updateCrypto {
                // When success is false the error is taken from error, else message, and may still
                // be null.
                copy(isUsdtAddressLoading = false, usdtAddress = r.address ?: usdtAddress,
                    usdtAddressError = if (r.success) null else r.error ?: r.message)
            }
        }.onFailure { e -> updateCrypto { copy(isUsdtAddressLoading = false, usdtAddressError = e.message) } }
    }
}

fun DashboardViewModel.fetchUsdtDeposits() {
    updateCrypto { copy(isUsdtDepositsLoading = true, usdtDepositsError = null) }
    viewModelScope.launch {
        repository.getUsdtDeposits().onSuccess { r ->
            updateCrypto { copy(isUsdtDepositsLoading = false, usdtDeposits = r.deposits, usdtDepositsError = r.error) }
        }.onFailure { e -> updateCrypto { copy(isUsdtDepositsLoading = false, usdtDepositsError = e.message) } }
    }
}

fun DashboardViewModel.sendUsdt(toAddress: String, amount: String, pin: String) {
    // Resets success, pending and reference together, since the outcome sets exactly one of
    // success or pending.
    updateCrypto { copy(isUsdtSending = true, usdtSendError = null, usdtSendSuccess = false, usdtSendPending = false, usdtTxRef = null) }
    viewModelScope.launch {
        repository.sendUsdt(UsdtTransferRequest(amount = amount, recipientAddress = toAddress, pin = pin))
            .onSuccess { r ->
                if (!r.success) {
                    updateCrypto { copy(isUsdtSending = false, usdtSendError = r.error ?: r.message ?: "Échec du transfert USDT") }
                    return@onSuccess
                }
                // A case-insensitive "pending" status (for example "PENDING") sets usdtSendPending
                // and leaves usdtSendSuccess false; any other status counts as success.
                val pending = r.status.equals("pending", ignoreCase = true)
                updateCrypto {
                    copy(isUsdtSending = false, usdtSendSuccess = !pending, usdtSendPending = pending,
                        usdtTxRef = r.txHash ?: r.transferId)
                }
                // fetchUsdtBalance starts its own coroutine, so the history load does not wait for
                // it.
                fetchUsdtBalance()
                loadTransactions(getEffectiveUserId())
            }
            .onFailure { e -> updateCrypto { copy(isUsdtSending = false, usdtSendError = e.message ?: "Échec du transfert USDT") } }
    }
}

fun DashboardViewModel.resetUsdtSend() = updateCrypto {
    copy(isUsdtSending = false, usdtSendError = null, usdtSendSuccess = false, usdtSendPending = false, usdtTxRef = null)
}
