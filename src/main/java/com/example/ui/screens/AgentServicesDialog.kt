/*
 * Holds ready-made pieces of Compose UI for the agent deposit, withdrawal and refund dialogs:
 * titles, button labels, text-field labels and placeholders, and icons. Each top-level val keeps
 * one lambda instance, so every use of a name passes the same object to Compose. The receiver type
 * decides where a piece fits. LazyItemScope pieces go inside lazy list items, RowScope pieces
 * match the content slot of Material3 buttons, and plain () -> Unit pieces suit receiver-less
 * slots such as text-field labels and icons. Colors are written as ARGB literals whose 0xFF prefix
 * makes them fully opaque.
 * Below them, the agent hub (AgentServicesDialog: the services, commissions per currency with
 * their transfer to the main balance, the role's rules, the operations history) and its dialogs:
 * the cash deposit for a client, the client withdrawal by OTP and the client's loan repayment (each
 * finds the client by phone, wallet id or QR code), the commission transfer; with the sheet, field
 * and button the agent dialogs share.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.model.AgentRepaymentRequest
import com.example.data.model.AgentRepaymentResponse
import com.example.data.model.WithdrawActionResponse
import com.example.data.remote.ApiClient
import com.example.ui.components.QrScannerDialog
import com.example.ui.theme.mulishFontFamily
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.agentLoanRepayment
import com.example.ui.viewmodel.findDepositClient
import com.example.ui.viewmodel.resetAgentDeposit
import com.example.ui.viewmodel.startAgentWithdraw
import com.example.ui.viewmodel.submitAgentWithdrawOtp
import com.example.ui.viewmodel.submitDepositAmount
import com.example.ui.viewmodel.submitDepositPin
import com.example.ui.viewmodel.transferAgentCommission
import com.example.util.CashPayMessageTranslator
import kotlinx.coroutines.launch

// Static composable content shared by the agent services dialogs
internal val servicesAgentTitle: @Composable LazyItemScope.() -> Unit = { -> Text("Services Agent", modifier = Modifier.padding(horizontal = 20.dp).padding(top = 20.dp), color = Color(0xFF190A28), fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, fontFamily = mulishFontFamily) }
/**
 * The text is white, so it is readable only on a container with a darker fill. The 4dp vertical
 * padding adds to the height of whatever slot hosts it.
 */
internal val switchButtonLabel: @Composable () -> Unit = { -> Text("Basculer",
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = mulishFontFamily,
                                        textAlign = TextAlign.Center,
                                        modifier = Modifier.padding(vertical = 4.dp)
                                    ) }
/**
 * The contentDescription gives screen readers a spoken label. closeIcon2 through closeIcon5 draw
 * the same icon but are separate vals, so editing one leaves the others unchanged.
 */
internal val closeIcon1: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
/**
 * No color is set, so Material3 Text falls back to LocalContentColor, which the enclosing button
 * supplies.
 */
internal val newDepositButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Dépôt", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
/**
 * The explicit color overrides the content color the hosting button would otherwise provide.
 */
internal val closeButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Fermer", color = Color(0xFF190A28), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val phoneOrWalletLabel: @Composable () -> Unit = { -> Text("Numéro de téléphone ou Wallet ID") }
/**
 * The example shows both accepted forms, a phone number or a wallet ID. The text only guides the
 * user and checks nothing.
 */
internal val phoneOrWalletPlaceholder: @Composable () -> Unit = { -> Text("Ex: 0820000000 ou WALLET-XXXX") }
/**
 * A null contentDescription marks the icon as decorative, so accessibility services skip it.
 */
internal val searchIcon: @Composable () -> Unit = { -> Icon(Icons.Default.Search, contentDescription = null, tint = Color(0xFF7B42AD)) }
internal val clearIcon: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Effacer", tint = Color(0xFF94A3B8)) }
internal val scanClientQrIcon: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner QR Client", tint = Color(0xFF00C48C)) }
/**
 * Worked example: the 10dp padding, the 18dp icon and the 8dp spacer place the text 36dp from the
 * Row's start edge. CenterVertically aligns the icon with the middle of the text even when the
 * text wraps.
 */
internal val verifiedAccountRow: @Composable () -> Unit = { -> Row(verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                modifier = Modifier.padding(10.dp)
                            ) {
                                Icon(Icons.Default.Verified, contentDescription = null, tint = Color(0xFF059669), modifier = Modifier.size(18.dp))
                                Spacer(modifier = Modifier.width(8.dp))
                                Text("Compte client vérifié et actif pour dépôt d'espèces.", color = Color(0xFF4A2B62), fontSize = 11.sp, fontFamily = mulishFontFamily)
                            } }
/**
 * Modifier, Retour and Annuler all use one muted color, so secondary actions look alike.
 */
internal val editButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Modifier", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val backButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Retour", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Annuler", color = Color(0xFF4A2B62), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val closeIcon2: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val newWithdrawalButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Retrait", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val clientIdLabel1: @Composable () -> Unit = { -> Text("Numéro ou Wallet ID client") }
internal val scannerIcon1: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = Color(0xFF00C48C)) }
/**
 * This is only a label. Amount parsing and limits are handled wherever the field's value is read.
 */
internal val withdrawAmountLabel: @Composable () -> Unit = { -> Text("Montant à retirer") }
internal val clientOtpLabel: @Composable () -> Unit = { -> Text("Code OTP du Client") }
/**
 * The digit count appears only in the hint text; nothing here restricts input length.
 */
internal val otpPlaceholder: @Composable () -> Unit = { -> Text("Saisissez les 6 chiffres") }
internal val closeIcon3: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val newRefundButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Nouveau Remboursement", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val clientIdLabel2: @Composable () -> Unit = { -> Text("Numéro ou Wallet ID client") }
internal val scannerIcon2: @Composable () -> Unit = { -> Icon(Icons.Default.QrCodeScanner, contentDescription = "Scanner", tint = Color(0xFF00C48C)) }
/**
 * Unlike closeButtonLabel, no color is given, so this one takes the hosting button's content
 * color.
 */
internal val closeButtonLabel2: @Composable RowScope.() -> Unit = { -> Text("Fermer", fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
/**
 * The accent color sets this exit action apart from the muted secondary labels.
 */
internal val cancelExitButtonLabel: @Composable RowScope.() -> Unit = { -> Text("Annuler / Sortir", color = Color(0xFF7B42AD), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }
internal val closeIcon4: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }
internal val closeIcon5: @Composable () -> Unit = { -> Icon(Icons.Default.Close, contentDescription = "Fermer") }

private val agentInk = Color(0xFF190A28)
private val agentMuted = Color(0xFF4A2B62)
private val agentError = Color(0xFFEF4444)

/** The full-screen light sheet of the agent dialogs: a title, a close icon, then the content. */
@Composable
internal fun AgentSheet(title: String, closeIcon: @Composable () -> Unit, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = Color.White) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(title, Modifier.weight(1f), color = agentInk, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, fontFamily = mulishFontFamily)
                    IconButton(onClick = onClose, content = closeIcon)
                }
                content()
            }
        }
    }
}

/** A one-line field of the agent dialogs; digits-only fields get a number keyboard, a PIN is masked. */
@Composable
internal fun AgentField(
    value: String, onValueChange: (String) -> Unit, label: @Composable () -> Unit,
    placeholder: (@Composable () -> Unit)? = null, leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null, keyboardType: KeyboardType = KeyboardType.Text,
) = OutlinedTextField(
    value, onValueChange, Modifier.fillMaxWidth(), label = label, placeholder = placeholder, leadingIcon = leadingIcon,
    trailingIcon = trailingIcon, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    visualTransformation = if (keyboardType == KeyboardType.NumberPassword) PasswordVisualTransformation() else VisualTransformation.None,
)

/** The green main action of the agent dialogs. */
@Composable
internal fun AgentButton(enabled: Boolean = true, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) = Button(
    onClick, Modifier.fillMaxWidth(), enabled,
    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00E676), contentColor = agentInk), content = content,
)

@Composable
internal fun AgentButton(text: String, enabled: Boolean = true, onClick: () -> Unit) =
    AgentButton(enabled, onClick) { Text(text, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }

/** The agent's PIN: digits only, six at most, masked. */
@Composable
internal fun AgentPinField(pin: String, onPin: (String) -> Unit) =
    AgentField(pin, { onPin(it.filter(Char::isDigit).take(6)) }, { Text("Votre code PIN agent") }, keyboardType = KeyboardType.NumberPassword)

/** The amount and currency fields; the currencies are the user's, USD first when there are none. */
@Composable
internal fun AgentAmountField(amount: String, onAmount: (String) -> Unit, currency: String, currencies: List<String>, onCurrency: (String) -> Unit, label: @Composable () -> Unit = { Text("Montant") }) {
    AgentField(amount, { onAmount(it.filter { c -> c.isDigit() || c == '.' }) }, label, keyboardType = KeyboardType.Decimal)
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        currencies.ifEmpty { listOf("USD") }.forEach { c -> FilterChip(c == currency, { onCurrency(c) }, label = { Text(c) }) }
    }
}

@Composable
private fun AgentLine(label: String, value: String) = Row(Modifier.fillMaxWidth()) {
    Text(label, Modifier.weight(1f), color = agentMuted, fontSize = 13.sp)
    Text(value, color = agentInk, fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

private fun money(v: Double?, currency: String?) = CashPayMessageTranslator.formatAmount(v ?: 0.0, currency ?: "USD")

/** The agent hub: commissions per currency ("Basculer" moves them to the main balance), services, history. */
@Composable
fun AgentServicesDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val agent = state.agentState
    var open by rememberSaveable { mutableStateOf<String?>(null) }
    LaunchedEffect(Unit) { viewModel.loadAgentCommissions() }
    val services = listOf("Dépôt Client" to "deposit", "Retrait Client" to "withdraw", "Remboursement Prêt" to "refund",
        "Transfert Mobile Money" to "momo", "Mes Clients" to "customers")
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = Color(0xFFF8F5FC)) {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { Row(verticalAlignment = Alignment.CenterVertically) { Column(Modifier.weight(1f)) { servicesAgentTitle() }; IconButton(onClick = onClose, content = closeIcon4) } }
                items(services) { (label, key) ->
                    Surface(Modifier.fillMaxWidth().padding(horizontal = 20.dp).clickable { open = key }, RoundedCornerShape(12.dp), color = Color.White) {
                        Text(label, Modifier.padding(16.dp), color = agentInk, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
                    }
                }
                item { Text("Mes commissions", Modifier.padding(horizontal = 20.dp), color = agentMuted, fontWeight = FontWeight.Bold) }
                items(agent.agentCommissionsMap.toList()) { (currency, amount) ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text("Commission " + money(amount, currency), Modifier.weight(1f), color = agentInk, fontWeight = FontWeight.Bold)
                        Button({ open = "commission:$currency" }, enabled = amount > 0, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF7B42AD))) { switchButtonLabel() }
                    }
                }
                item { AgentRoleInfo(ApiClient.currentUserRole) }
                item { Text("Historique des opérations", Modifier.padding(horizontal = 20.dp), color = agentMuted, fontWeight = FontWeight.Bold) }
                items(agent.agentOperationsHistory, key = { it.id }) { op ->
                    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
                        AgentLine(op.title, money(op.amount, op.currency))
                        Text("${op.clientRef.orEmpty()} · ${op.date} · ${op.status} · commission ${money(op.commission, op.currency)} · ${op.reference.orEmpty()}", color = agentMuted, fontSize = 11.sp)
                    }
                }
            }
        }
    }
    val back = { open = null }
    when (open?.substringBefore(':')) {
        "deposit" -> AgentDepositDialog(viewModel, back)
        "withdraw" -> AgentWithdrawDialog(viewModel, back)
        "refund" -> AgentRepaymentDialog(viewModel, back)
        "momo" -> AgentExternalMoMoDialog(viewModel, back)
        "customers" -> AgentCustomerListDialog(viewModel, back)
        "commission" -> AgentCommissionTransferDialog(viewModel, open!!.substringAfter(':'), back)
    }
}

/** Cash deposit for a client: find the client, the amount and its preview, the agent's PIN, the result. */
@Composable
internal fun AgentDepositDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val a = state.agentState
    var query by rememberSaveable { mutableStateOf("") }
    var amount by rememberSaveable { mutableStateOf("") }
    var currency by rememberSaveable { mutableStateOf("USD") }
    var pin by rememberSaveable { mutableStateOf("") }
    val client = a.agentDepositFoundClient
    val again = { viewModel.resetAgentDeposit(); query = ""; amount = ""; pin = "" }
    var scan by remember { mutableStateOf(false) }
    if (scan) QrScannerDialog(onDismiss = { scan = false }, onResult = { query = it.trim(); scan = false })
    AgentSheet("Dépôt Client", closeIcon1, { again(); onClose() }) {
        when {
            a.agentDepositInputStep == "completed" -> {
                Text("Dépôt effectué", color = Color(0xFF059669), fontWeight = FontWeight.ExtraBold)
                a.agentDepositResult?.let { AgentLine(it.clientName.orEmpty(), money(it.depositedAmount, it.currency)) }
                AgentLine("Commission gagnée", money(a.agentMessage?.commission, a.agentDepositResult?.currency))
                AgentLine("Référence", a.agentMessage?.reference.orEmpty())
                AgentButton(onClick = again, content = newDepositButtonLabel)
                OutlinedButton({ again(); onClose() }, Modifier.fillMaxWidth(), content = closeButtonLabel)
            }
            client == null -> {
                AgentField(query, { query = it }, phoneOrWalletLabel, phoneOrWalletPlaceholder, searchIcon,
                    { if (query.isEmpty()) IconButton({ scan = true }, content = scanClientQrIcon) else IconButton({ query = "" }, content = clearIcon) })
                AgentButton("Rechercher le client", query.isNotBlank() && !a.isAgentDeposit) { viewModel.findDepositClient(query) }
            }
            else -> {
                verifiedAccountRow()
                AgentLine(client.fullName.orEmpty(), client.walletId.orEmpty())
                if (a.agentDepositInputStep == "pin") {
                    a.depositPreview?.let { p ->
                        AgentLine("Montant", money(p.amount, p.currency)); AgentLine("Frais", money(p.fee, p.currency))
                        AgentLine("Total débité", money(p.totalDebit, p.currency)); AgentLine("Votre solde", money(p.balance, p.currency))
                    }
                    AgentPinField(pin) { pin = it }
                    AgentButton("Confirmer le dépôt", pin.length >= 4 && !a.isAgentDeposit) { viewModel.submitDepositPin(currency, amount.toDouble(), pin); pin = "" }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton({ viewModel.updateAgent { it.copy(agentDepositInputStep = "amount", agentDepositError = null) } }, Modifier.weight(1f), content = editButtonLabel)
                        OutlinedButton(again, Modifier.weight(1f), content = cancelButtonLabel)
                    }
                } else {
                    AgentAmountField(amount, { amount = it }, currency, state.userCurrencies, { currency = it })
                    AgentButton("Continuer", (amount.toDoubleOrNull() ?: 0.0) > 0 && !a.isAgentDeposit) { viewModel.submitDepositAmount(currency, amount.toDouble()) }
                    OutlinedButton(again, Modifier.fillMaxWidth(), content = backButtonLabel)
                }
            }
        }
        if (a.isAgentDeposit) CircularProgressIndicator()
        a.agentDepositError?.let { Text(it, color = agentError) }
    }
}

/** Client withdrawal: client, amount and currency; the server sends the client an OTP that confirms it. */
@Composable
internal fun AgentWithdrawDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val a = state.agentState
    val scope = rememberCoroutineScope()
    var clientRef by rememberSaveable { mutableStateOf("") }
    var amount by rememberSaveable { mutableStateOf("") }
    var currency by rememberSaveable { mutableStateOf("USD") }
    var otp by rememberSaveable { mutableStateOf("") }
    var op by remember { mutableStateOf<WithdrawActionResponse?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var scan by remember { mutableStateOf(false) }
    if (scan) QrScannerDialog(onDismiss = { scan = false }, onResult = { clientRef = it.trim(); scan = false })
    AgentSheet("Retrait Client", closeIcon2, onClose) {
        val started = op
        when {
            started == null -> {
                AgentField(clientRef, { clientRef = it }, clientIdLabel1, phoneOrWalletPlaceholder, searchIcon, { IconButton({ scan = true }, content = scannerIcon1) })
                AgentAmountField(amount, { amount = it }, currency, state.userCurrencies, { currency = it }, withdrawAmountLabel)
                AgentButton("Envoyer le code au client", clientRef.isNotBlank() && (amount.toDoubleOrNull() ?: 0.0) > 0 && !busy) {
                    busy = true; error = null
                    scope.launch {
                        viewModel.startAgentWithdraw(clientRef, amount, currency).onSuccess { op = it }.onFailure { error = it.message }
                        busy = false
                    }
                }
            }
            a.agentSuccessResult != null -> {
                Text("Retrait effectué", color = Color(0xFF059669), fontWeight = FontWeight.ExtraBold)
                AgentLine("Remis au client", money(started.amount, started.currency))
                AgentLine("Commission gagnée", money(a.agentSuccessResult.commission, started.currency))
                AgentLine("Référence", a.agentSuccessResult.reference.orEmpty())
                AgentButton(onClick = {
                    op = null; clientRef = ""; amount = ""; otp = ""
                    viewModel.updateAgent { it.copy(agentSuccessResult = null) }
                }, content = newWithdrawalButtonLabel)
                OutlinedButton(onClose, Modifier.fillMaxWidth(), content = closeButtonLabel)
            }
            else -> {
                AgentLine("Client", started.target?.fullName ?: clientRef)
                AgentLine("Montant", money(started.amount, started.currency)); AgentLine("Frais client", money(started.fee, started.currency))
                AgentLine("Total débité au client", money(started.totalDebit, started.currency))
                Text("Code envoyé au ${started.destination.orEmpty()}", color = agentMuted, fontSize = 12.sp)
                AgentField(otp, { otp = it.filter(Char::isDigit).take(6) }, clientOtpLabel, otpPlaceholder, keyboardType = KeyboardType.Number)
                AgentButton("Valider le retrait", otp.length == 6 && !a.processingQRScan) { viewModel.submitAgentWithdrawOtp(started.operationId.orEmpty(), otp); otp = "" }
                OutlinedButton({ op = null; otp = "" }, Modifier.fillMaxWidth(), content = cancelButtonLabel)
            }
        }
        if (busy || a.processingQRScan) CircularProgressIndicator()
        (error ?: a.agentActivePinErrorMessage.takeIf { op != null })?.let { Text(viewModel.repository.extractErrorMessage(it, it), color = agentError) }
    }
}

/** Moves the commissions of one currency to the agent's main balance, with the agent's PIN. */
@Composable
internal fun AgentCommissionTransferDialog(viewModel: DashboardViewModel, currency: String, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val available = state.agentState.agentCommissionsMap[currency] ?: 0.0
    val scope = rememberCoroutineScope()
    var amount by rememberSaveable { mutableStateOf(available.toString()) }
    var pin by rememberSaveable { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    AgentSheet("Basculer mes commissions $currency", closeIcon5, onClose) {
        AgentLine("Disponible", money(available, currency))
        AgentField(amount, { amount = it.filter { c -> c.isDigit() || c == '.' } }, { Text("Montant à basculer") }, keyboardType = KeyboardType.Decimal)
        AgentPinField(pin) { pin = it }
        AgentButton("Basculer vers mon solde principal", !busy && pin.length >= 4 && (amount.toDoubleOrNull() ?: 0.0) > 0) {
            busy = true
            scope.launch {
                viewModel.transferAgentCommission(currency, amount.toDouble(), pin)
                    .onSuccess { message = "Transféré. Nouveau solde principal : " + money(it.newMainBalance, currency) }
                    .onFailure { message = it.message }
                busy = false; pin = ""
            }
        }
        if (busy) CircularProgressIndicator()
        message?.let { Text(it, color = agentMuted) }
    }
}

/** A client's loan repayment: find the client's running loan, then pay an amount of it from the agent's balance. */
@Composable
internal fun AgentRepaymentDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    var clientRef by rememberSaveable { mutableStateOf("") }
    var amount by rememberSaveable { mutableStateOf("") }
    var pin by rememberSaveable { mutableStateOf("") }
    var found by remember { mutableStateOf<AgentRepaymentResponse?>(null) }
    var paid by remember { mutableStateOf<AgentRepaymentResponse?>(null) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var scan by remember { mutableStateOf(false) }
    if (scan) QrScannerDialog(onDismiss = { scan = false }, onResult = { clientRef = it.trim(); scan = false })
    val run = { req: AgentRepaymentRequest, then: (AgentRepaymentResponse) -> Unit ->
        busy = true; error = null
        scope.launch { viewModel.agentLoanRepayment(req).onSuccess(then).onFailure { error = it.message }; busy = false }
    }
    AgentSheet("Remboursement Prêt", closeIcon3, onClose) {
        val loan = found?.loan
        val done = paid
        when {
            done != null -> {
                Text("Remboursement effectué", color = Color(0xFF059669), fontWeight = FontWeight.ExtraBold)
                AgentLine("Montant payé", money(done.amount, loan?.currency)); AgentLine("Reste à payer", money(done.debtAfter, loan?.currency))
                AgentLine("Référence", done.reference.orEmpty())
                AgentButton(onClick = { found = null; paid = null; clientRef = ""; amount = "" }, content = newRefundButtonLabel)
                OutlinedButton(onClose, Modifier.fillMaxWidth(), content = closeButtonLabel2)
            }
            loan == null -> {
                AgentField(clientRef, { clientRef = it }, clientIdLabel2, phoneOrWalletPlaceholder, searchIcon, { IconButton({ scan = true }, content = scannerIcon2) })
                AgentButton("Rechercher le prêt", clientRef.isNotBlank() && !busy) { run(AgentRepaymentRequest("lookup", clientRef = clientRef.trim())) { found = it } }
            }
            else -> {
                AgentLine(found?.client?.fullName.orEmpty(), found?.client?.walletId.orEmpty())
                AgentLine("Prêt restant dû", money(loan.remainingBalance, loan.currency))
                AgentField(amount, { amount = it.filter { c -> c.isDigit() || c == '.' } }, { Text("Montant remboursé (${loan.currency})") }, keyboardType = KeyboardType.Decimal)
                AgentPinField(pin) { pin = it }
                AgentButton("Confirmer le remboursement", !busy && pin.length >= 4 && (amount.toDoubleOrNull() ?: 0.0) > 0) {
                    run(AgentRepaymentRequest("confirm", found?.operationId, amount = amount.toDouble(), currency = loan.currency, pin = pin)) { paid = it }
                    pin = ""
                }
                OutlinedButton({ found = null }, Modifier.fillMaxWidth(), content = cancelExitButtonLabel)
            }
        }
        if (busy) CircularProgressIndicator()
        error?.let { Text(it, color = agentError) }
    }
}
