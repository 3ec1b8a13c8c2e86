/*
 * The home screen after sign-in: the wallet's balances per currency, the banner slots, one entry
 * per feature, and the recent transactions (a tap opens the receipt). Each feature is one line in
 * `entries` (label, icon, action) and, when it opens a dialog, one line in the `when (openDialog)`
 * block that shows it, each under the feature's comment.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.AddCard
import androidx.compose.material.icons.filled.CurrencyExchange
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.local.TransactionEntity
import com.example.data.model.isAgentRole
import com.example.ui.components.TransactionReceiptDialog
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanBodyText
import com.example.ui.theme.toofanGreen
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthViewModel
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.fetchLoans
import com.example.ui.viewmodel.openClaims
import com.example.ui.viewmodel.openCpkVault
import com.example.ui.viewmodel.openPayScan
import com.example.ui.viewmodel.openPublicInvoices
import com.example.ui.viewmodel.openTvSubscription
import com.example.ui.viewmodel.resetDeposit
import com.example.ui.viewmodel.resetWithdrawal
import com.example.util.CashPayMessageTranslator
import com.example.util.isCredit

/** One feature entry on the dashboard. */
internal class DashboardEntry(val label: String, val icon: ImageVector, val onClick: () -> Unit)

@Composable
fun DashboardScreen(authViewModel: AuthViewModel, viewModel: DashboardViewModel, modifier: Modifier = Modifier) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val main = state.mainState
    // The stored profile's role opens the agent services (it follows sign-in and sign-out).
    val isAgent = viewModel.repository.userProfile.collectAsStateWithLifecycle(null).value?.role.isAgentRole()
    // The feature dialog that is open, by key; null when none is.
    var openDialog by rememberSaveable { mutableStateOf<String?>(null) }
    val close = { openDialog = null }

    // The transaction whose receipt is open.
    var receiptFor by remember { mutableStateOf<TransactionEntity?>(null) }

    // Feature entries: each feature adds its line (label, icon, action) under its own comment.
    val entries = listOfNotNull(
        DashboardEntry("Transférer", Icons.AutoMirrored.Filled.Send) { openDialog = "transfer" },
        DashboardEntry("Contacts", Icons.Filled.Contacts) { openDialog = "contacts" },
        DashboardEntry("PIN portefeuille", Icons.Filled.Lock) { viewModel.updateMain { it.copy(isWalletPinOpen = true) } },
        // deposit, withdrawal, exchange
        DashboardEntry("Dépôt", Icons.Filled.AddCard) { openDialog = "deposit" },
        DashboardEntry("Retrait", Icons.Filled.Payments) { viewModel.resetWithdrawal(); openDialog = "withdrawal" },
        DashboardEntry("Échange", Icons.Filled.CurrencyExchange) { openDialog = "exchange" },
        // BTC, USDT
        DashboardEntry("Envoi BTC", Icons.Filled.CurrencyBitcoin) { openDialog = "btc_send" },
        DashboardEntry("Réception BTC", Icons.Filled.QrCode) { openDialog = "btc_receive" },
        DashboardEntry("Envoi USDT", Icons.Filled.Paid) { openDialog = "usdt_send" },
        DashboardEntry("Réception USDT", Icons.Filled.QrCode) { openDialog = "usdt_receive" },
        DashboardEntry("Dépôts USDT", Icons.Filled.History) { openDialog = "usdt_deposits" },
        // scan to pay, basket, catalogue
        DashboardEntry("Scanner pour payer", Icons.Filled.QrCodeScanner) { openDialog = "scanpay" },
        DashboardEntry("Panier PayScan", Icons.Filled.ShoppingCart) { viewModel.openPayScan() },
        DashboardEntry("Catalogue", Icons.Filled.Storefront) { openDialog = "catalogue" },
        // loans
        DashboardEntry("Prêts", Icons.Filled.MonetizationOn) {
            openDialog = "loans"; viewModel.fetchLoans()
        },
        // agent services
        if (isAgent) DashboardEntry("Espace Agent", Icons.Filled.Storefront) { openDialog = "agent" } else null,
        // bills
        DashboardEntry("Abonnement TV", Icons.Filled.Tv) { viewModel.openTvSubscription() },
        DashboardEntry("Factures", Icons.Filled.WaterDrop) { viewModel.openPublicInvoices() },
        // claims, CPK
        DashboardEntry("Réclamations", Icons.Filled.Public) { viewModel.openClaims() },
        DashboardEntry("Clés CPK", Icons.Filled.Key) { viewModel.openCpkVault() },
        // notifications
        DashboardEntry("Notifications", Icons.Filled.Notifications) { openDialog = "notifications" },
    )

    Column(modifier.background(toofanMainDark).verticalScroll(rememberScrollState()).padding(vertical = 16.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("CashPay", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
                main.walletId?.let { Text("Wallet ID : $it", color = toofanBodyText, fontSize = 12.sp) }
            }
            IconButton(onClick = { authViewModel.logout() }) {
                Icon(Icons.AutoMirrored.Filled.Logout, "Déconnexion", tint = Color.White)
            }
        }
        UpdateBannerSlot()

        // Balances per currency
        Text("Mes soldes", color = toofanBodyText, fontSize = 13.sp, modifier = Modifier.padding(start = 20.dp, top = 12.dp))
        main.balances.forEach { (currency, amount) ->
            Text(
                CashPayMessageTranslator.formatAmount(amount, currency),
                color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp)
            )
        }
        main.bitcoin?.takeIf { it.available }?.let {
            Text(CashPayMessageTranslator.formatBtc(it.balance), color = Color(0xFFF59E0B), fontSize = 16.sp, modifier = Modifier.padding(horizontal = 20.dp))
        }
        main.walletError?.let { Text(it, color = Color(0xFFEF4444), fontSize = 12.sp, modifier = Modifier.padding(horizontal = 20.dp)) }

        if (isAgent) AgentBelowBannerSlot()

        // Feature entries, four per row
        entries.chunked(4).forEach { row ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { e ->
                    Column(Modifier.weight(1f).clickable(onClick = e.onClick).padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Surface(shape = RoundedCornerShape(14.dp), color = brandPurple) {
                            Icon(e.icon, null, tint = Color.White, modifier = Modifier.padding(12.dp).size(24.dp))
                        }
                        Text(e.label, color = Color.White, fontSize = 11.sp, maxLines = 2, textAlign = TextAlign.Center)
                    }
                }
                repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }

        Text("Transactions récentes", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(20.dp, 12.dp))
        if (main.transactions.isEmpty()) {
            Text("Aucune transaction pour le moment.", color = toofanBodyText, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 20.dp))
        }
        main.transactions.take(20).forEach { tx -> TransactionRow(tx) { receiptFor = tx } }
    }

    PopupBannerHost()

    // The open dialog: each feature adds its line (key -> dialog, closing through `close`) under its own comment.
    when (openDialog) {
        "transfer" -> TransferDialog(viewModel, onClose = close)
        "contacts" -> ContactsDialog(viewModel, onClose = close, onSend = { walletId ->
            viewModel.updateMain { it.copy(transferRecipient = walletId, transferStep = 1) }
            openDialog = "transfer"
        })
        // deposit, withdrawal, exchange
        "deposit" -> DepositDialog(viewModel, onDismiss = { viewModel.resetDeposit(); close() })
        "withdrawal" -> WithdrawalDialog(viewModel, onDismiss = close)
        "exchange" -> ExchangeDialog(viewModel, onDismiss = close)
        // BTC, USDT
        "btc_send" -> SendBtcHost(viewModel, onClose = close)
        "btc_receive" -> ReceiveBtcHost(viewModel, onClose = close)
        "usdt_send" -> SendUsdtHost(viewModel, onClose = close)
        "usdt_receive" -> ReceiveUsdtHost(viewModel, onClose = close)
        "usdt_deposits" -> UsdtDepositsHost(viewModel, onClose = close)
        // scan to pay, basket, catalogue: PayScanDialog follows its section's open flag, below
        "scanpay" -> ScanToPayDialog(viewModel, onClose = close)
        "catalogue" -> CatalogueDialog(viewModel, onClose = close)
        // loans
        "loans" -> Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) { LoansScreen(state, viewModel, onBack = close) }
        // agent services
        "agent" -> AgentServicesDialog(viewModel, onClose = close)
        // bills: TvSubscriptionDialog and PublicInvoicesDialog follow their sections' open flags, below
        // claims, CPK: ClaimsDialog and CpkVaultDialog likewise
        // notifications
        "notifications" -> NotificationsDialog(viewModel, onClose = close)
    }
    if (state.tvSubscriptionState.isTvDialogOpen) TvSubscriptionDialog(viewModel)
    if (state.regidesoState.isDialogOpen) PublicInvoicesDialog(viewModel)
    if (state.claimsState.isClaimsScreenOpen) ClaimsDialog(viewModel)
    if (state.cpkState.isCpkDialogOpen) CpkVaultDialog(viewModel)
    if (main.isWalletPinOpen) WalletPinDialog(viewModel)
    if (state.payScanState.isPayScanOpen) PayScanDialog(viewModel)
    receiptFor?.let { TransactionReceiptDialog(it) { receiptFor = null } }
}

@Composable
private fun TransactionRow(tx: TransactionEntity, onClick: () -> Unit) {
    val credit = tx.isCredit()
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(CashPayMessageTranslator.translateTransactionType(tx.type, credit), color = Color.White, fontSize = 14.sp)
            Text(tx.displayName.ifBlank { tx.recipient }, color = toofanBodyText, fontSize = 12.sp)
            Text(CashPayMessageTranslator.translateStatus(tx.status) + " · " + tx.date, color = toofanBodyText, fontSize = 11.sp)
        }
        Text(
            (if (credit) "+ " else "- ") + CashPayMessageTranslator.formatAmount(tx.amount, tx.currency),
            color = if (credit) toofanGreen else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold
        )
    }
}
