/*
 * Renders a modal form for sending USDT over TRC-20 to a TRON address, then shows its outcome. The
 * caller owns the send flags (isLoading, success, isPending, errorMessage, txRef). The dialog owns
 * the typed address, amount and PIN and a small local status used for validation feedback. On
 * submit, the inputs are checked locally in a fixed order, and only when all checks pass does the
 * dialog call onSendUsdt with trimmed strings. The caller then reports back through the flags.
 * Success and pending replace the form entirely, while the error and local-status dialogs are
 * drawn over it.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.components.CashPaySquareStatusDialog
import com.example.ui.components.PinKeypadField
import com.example.ui.components.QrScannerDialog
import com.example.ui.components.SquareStatusType
import com.example.ui.components.StatusDetailItem
import com.example.ui.theme.MulishFontFamily
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Boîte de dialogue pour envoyer des USDT (interne ou externe via TRC20).
 */

internal val UsdtTeal = Color(0xFF26A17B)
/**
 * Background of the outer dialog surface. UsdtSurface below has the same value but is the one
 * applied to the balance card, text-field containers and quick-amount chips, so the two can be
 * restyled separately.
 */
private val UsdtDarkBg = Color(0xFF190A28)
private val UsdtSurface = Color(0xFF190A28)

/**
 * Chooses what to draw from the caller's flags in priority order: nothing when closed, then
 * success, then pending, otherwise the form with any local-status, error and scanner dialogs
 * stacked above it. success and isPending both end composition early, so the form and its inputs
 * are not drawn while either is true.
 */
@Composable
fun SendUsdtDialog(
    isOpen: Boolean,
    usdtBalance: Double,
    onChainBalance: Double?,
    isLoading: Boolean,
    errorMessage: String?,
    success: Boolean,
    isPending: Boolean = false,
    txRef: String?,
    onDismiss: () -> Unit,
    onSendUsdt: (toAddress: String, amount: String, pin: String) -> Unit
) {
    // Returning before any remember call drops the remembered inputs from composition while
    // closed, so reopening starts with an empty address, amount and PIN.
    if (!isOpen) return

    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    // Raw text of the three inputs. They are only trimmed or parsed when the send button is
    // pressed.
    var addressInput by remember { mutableStateOf("") }
    var amountInput by remember { mutableStateOf("") }
    var pinInput by remember { mutableStateOf("") }
    var isPinVisible by remember { mutableStateOf(false) }
    // Toggles the QR scanner overlay. Cleared both on dismiss and as soon as a scan result
    // arrives.
    var showQrScanner by remember { mutableStateOf(false) }

    // Local validation feedback, separate from the caller's errorMessage. A non-null type is what
    // makes the overlay appear; title and message are only read while it is non-null.
    var localStatusType by remember { mutableStateOf<SquareStatusType?>(null) }
    var localStatusTitle by remember { mutableStateOf("") }
    var localStatusMessage by remember { mutableStateOf("") }

    // Takes precedence over every other state. The summary is built from the still-remembered
    // inputs, so the message repeats exactly what was typed. For example, an address of
    // "TXyz1234567890abc" is shown as "TXyz123456...". The reference row is present only when
    // txRef is non-null, because listOfNotNull drops the null entry.
    if (success) {
        CashPaySquareStatusDialog(
            isOpen = true,
            type = SquareStatusType.SUCCESS,
            title = "Transfert USDT Réussi",
            message = "Votre transfert de $amountInput USDT a été exécuté avec succès.",
            details = listOfNotNull(
                StatusDetailItem("Devise", "USDT (TRC-20)"),
                StatusDetailItem("Montant", "$amountInput USDT"),
                StatusDetailItem("Destinataire", "${addressInput.take(10)}..."),
                txRef?.let { StatusDetailItem("Référence", it) }
            ),
            confirmText = "Terminer",
            onConfirm = { onDismiss() },
            onDismiss = { onDismiss() }
        )
        // Stops here so the form is not drawn under the success dialog. Both buttons call
        // onDismiss, which leaves it to the caller to reset success.
        return
    }

    // Checked only when success is false, and shown with the WARNING style. It uses the same
    // truncated-address and optional-reference layout as the success dialog, labelled for an
    // on-chain transaction ID.
    if (isPending) {
        CashPaySquareStatusDialog(
            isOpen = true,
            type = SquareStatusType.WARNING,
            title = "Transfert TRON en cours",
            message = "Le transfert de $amountInput USDT vers l'adresse externe est en cours de validation sur la blockchain TRON.",
            details = listOfNotNull(
                StatusDetailItem("Réseau", "TRON (TRC-20)"),
                StatusDetailItem("Montant", "$amountInput USDT"),
                StatusDetailItem("Destinataire", "${addressInput.take(10)}..."),
                txRef?.let { StatusDetailItem("TXID / Réf", it) }
            ),
            confirmText = "Compris",
            onConfirm = { onDismiss() },
            onDismiss = { onDismiss() }
        )
        return
    }

    // No return here, so the form stays composed beneath this overlay and keeps its inputs. Both
    // buttons only clear localStatusType, returning the user to the form to correct the value.
    if (localStatusType != null) {
        CashPaySquareStatusDialog(
            isOpen = true,
            type = localStatusType!!,
            title = localStatusTitle,
            message = localStatusMessage,
            confirmText = "Corriger",
            onConfirm = { localStatusType = null },
            onDismiss = { localStatusType = null }
        )
    }

    // Unlike the local overlay, confirming or dismissing this error closes the whole send dialog
    // through onDismiss rather than returning to the form. It can appear together with the local
    // overlay if both are set.
    if (!errorMessage.isNullOrBlank()) {
        CashPaySquareStatusDialog(
            isOpen = true,
            type = SquareStatusType.ERROR,
            title = "Échec du transfert USDT",
            message = errorMessage,
            confirmText = "Compris",
            onConfirm = { onDismiss() },
            onDismiss = { onDismiss() }
        )
    }

    // Normalises scanned text into a bare address. For example, "tron:TAbc123?amount=5" becomes
    // "TAbc123". Both scheme strings are removed wherever they occur and case-insensitively, then
    // everything from the first "?" is cut, and finally surrounding spaces are trimmed.
    if (showQrScanner) {
        QrScannerDialog(
            onDismiss = { showQrScanner = false },
            onScanResult = { scanned ->
                showQrScanner = false
                addressInput = scanned
                    .replace("tron:", "", ignoreCase = true)
                    .replace("ethereum:", "", ignoreCase = true)
                    .substringBefore("?")
                    .trim()
            }
        )
    }

    // Back press and outside taps are ignored while a send is in progress. Turning off the
    // platform default width lets the Surface's widthIn bounds decide the dialog width.
    Dialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Keeps the card between 320 and 390 dp wide, with 16 dp of outer padding inside the
        // full-width dialog window.
        Surface(
            modifier = Modifier
                .widthIn(min = 320.dp, max = 390.dp)
                .wrapContentHeight()
                .padding(16.dp),
            shape = RoundedCornerShape(22.dp),
            color = UsdtDarkBg,
            tonalElevation = 0.dp,
            shadowElevation = 24.dp,
            border = BorderStroke(1.2.dp, UsdtTeal.copy(alpha = 0.5f))
        ) {
            // Scrolling lets the header, balances, three inputs and the button stay reachable on
            // short screens or when the keyboard is open.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // ── Header ──────────────────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(UsdtTeal.copy(alpha = 0.2f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "₮",
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Black,
                                color = UsdtTeal,
                                fontFamily = MulishFontFamily
                            )
                        }
                        Column {
                            Text(
                                text = "Envoyer des USDT",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.White,
                                fontFamily = MulishFontFamily
                            )
                            Text(
                                text = "TRC-20 (Interne ou Externe)",
                                fontSize = 10.sp,
                                color = UsdtTeal,
                                fontFamily = MulishFontFamily
                            )
                        }
                    }
                    // Disabled while loading, matching the guard in onDismissRequest so no path
                    // closes the dialog mid-send.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.size(32.dp),
                        enabled = !isLoading
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                // ── Balances USDT ──────────────────────────────────────────────
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = UsdtSurface,
                    border = BorderStroke(1.dp, Color(0xFF4A2B62))
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Solde CashPay :",
                                fontSize = 11.sp,
                                color = Color(0xFF94A3B8),
                                fontFamily = MulishFontFamily
                            )
                            // Locale.US fixes the separators regardless of device language. For
                            // example, 1234.5 renders as "1,234.5000 USDT", with a comma for
                            // thousands and exactly four decimals.
                            Text(
                                text = "${String.format(Locale.US, "%,.4f", usdtBalance)} USDT",
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.White,
                                fontFamily = MulishFontFamily
                            )
                        }
                        Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Solde blockchain :",
                                fontSize = 10.sp,
                                color = Color(0xFF7B42AD),
                                fontFamily = MulishFontFamily
                            )
                            // A null on-chain balance is shown as an amber unavailable notice
                            // instead of a number. Validation and the quick-amount buttons use
                            // only usdtBalance, never this value.
                            Text(
                                text = onChainBalance?.let { "${String.format(Locale.US, "%,.4f", it)} USDT" } ?: "Solde blockchain indisponible",
                                fontSize = 10.sp,
                                color = if (onChainBalance != null) UsdtTeal else Color(0xFFF59E0B),
                                fontFamily = MulishFontFamily
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(14.dp))

                // Saisie adresse TRON (Universel) ──────────────────────────────────────────────────────
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Adresse TRON du destinataire",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xFFCBD5E1),
                        fontFamily = MulishFontFamily
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // Free text with no format check here. The only address rule applied later is
                    // that the trimmed value must not be blank.
                    OutlinedTextField(
                        value = addressInput,
                        onValueChange = { addressInput = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("T...", fontSize = 12.sp) },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = UsdtSurface,
                            unfocusedContainerColor = UsdtSurface,
                            focusedBorderColor = UsdtTeal,
                            unfocusedBorderColor = Color(0xFF4A2B62)
                        ),
                        trailingIcon = {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Replaces, rather than appends to, the current address with
                                // trimmed clipboard text. An empty clipboard, where getText yields
                                // null, leaves the field unchanged.
                                IconButton(
                                    onClick = {
                                        clipboardManager.getText()?.text?.let {
                                            addressInput = it.trim()
                                        }
                                    },
                                    modifier = Modifier.size(32.dp)
                                ) {
                                    Icon(Icons.Default.ContentPaste, contentDescription = null)
                                }
                                // Opens the scanner overlay declared above. Its result overwrites
                                // the address field.
                                IconButton(
                                    onClick = { showQrScanner = true },
                                    modifier = Modifier.size(32.dp)
                                ) {
                                    Icon(Icons.Default.QrCodeScanner, contentDescription = null)
                                }
                            }
                        }
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Montant à envoyer (USDT)",
                            fontSize = 11.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = Color(0xFFCBD5E1),
                            fontFamily = MulishFontFamily
                        )
                        // Indication taux de conversion pour l'utilisateur
                        Text(
                            text = "≈ $ 1.00 USD/USDT",
                            fontSize = 10.sp,
                            color = UsdtTeal,
                            fontFamily = MulishFontFamily
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    OutlinedTextField(
                        value = amountInput,
                        onValueChange = { value ->
                            // Autoriser un seul point décimal et empêcher l'overflow
                            val hasDecimal = value.count { it == '.' } <= 1
                            if (hasDecimal && value.length <= 16) {
                                amountInput = value
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("0.00", fontSize = 12.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = UsdtSurface,
                            unfocusedContainerColor = UsdtSurface,
                            focusedBorderColor = UsdtTeal,
                            unfocusedBorderColor = Color(0xFF4A2B62)
                        )
                    )
                    // Boutons de quantité rapide
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each chip fills the amount with a share of usdtBalance. The last chip is
                        // labelled "Max" instead of "100%".
                        listOf(25, 50, 75, 100).forEach { pct ->
                            Surface(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable {
                                        // Worked example: a balance of 12.5 at 25 gives 3.125. It
                                        // is formatted to "3.1250", trimmed of zeros to "3.125",
                                        // and the dot trim leaves it unchanged. At 100 with a
                                        // balance of 100, the result goes "100.0000" then "100."
                                        // then "100". The dot trim is only applied after the zero
                                        // trim, so integer results lose the trailing dot.
                                        val calculated = (usdtBalance * pct / 100.0)
                                        // Arrondir vers le bas à 4 décimales max
                                        val formatted = BigDecimal.valueOf(calculated).setScale(4, RoundingMode.DOWN).toPlainString()
                                            .trimEnd('0')
                                            .trimEnd('.')
                                        // Overwrites the field directly, bypassing the
                                        // onValueChange filter above. The formatted value always
                                        // has at most one dot.
                                        amountInput = formatted
                                    },
                                shape = RoundedCornerShape(6.dp),
                                color = UsdtSurface,
                                border = BorderStroke(1.dp, Color(0xFF4A2B62))
                            ) {
                                Text(
                                    text = if (pct == 100) "Max" else "$pct%",
                                    modifier = Modifier.padding(vertical = 4.dp),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = Color.White,
                                    textAlign = TextAlign.Center,
                                    fontFamily = MulishFontFamily
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Code PIN CashPay (4 chiffres)",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xFFCBD5E1),
                        fontFamily = MulishFontFamily
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The keypad is told to target 4 digits, but this callback accepts up to 6
                    // characters. Submit then requires at least 4 characters after trimming.
                    PinKeypadField(
                        value = pinInput,
                        onValueChange = { if (it.length <= 6) pinInput = it },
                        showPin = "Afficher PIN",
                        targetLength = 4
                    )
                }

                Spacer(modifier = Modifier.height(18.dp))

                // Bouton d'action ──────────────────────────────
                Button(
                    onClick = {
                        val cleanAddr = addressInput.trim()
                        val amountVal = amountInput.toDoubleOrNull() ?: 0.0

                        when {
                            // Checks run in this order: address, amount, balance, PIN. Only the
                            // first failure is reported, by filling the local status and leaving
                            // the click through return@Button, so onSendUsdt is not called. When
                            // every check passes, the callback gets the trimmed address, the
                            // trimmed original amount text (not the parsed Double), and the
                            // trimmed PIN.
                            cleanAddr.isBlank() -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Adresse manquante"
                                localStatusMessage = "Veuillez entrer une adresse TRON (TRC20) valide."
                                return@Button
                            }
                            // Covers zero, negative and unparseable amounts, since a failed parse
                            // has already been replaced by 0.0 above.
                            amountVal <= 0.0 -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Montant invalide"
                                localStatusMessage = "Veuillez renseigner un montant supérieur à 0."
                                return@Button
                            }
                            // Compared against the CashPay balance, not the on-chain one. For
                            // example, entering 10 with a balance of 7.5 produces a message
                            // quoting "7.50" (two decimals) and the parsed amount "10.0".
                            amountVal > usdtBalance -> {
                                localStatusType = SquareStatusType.ERROR
                                localStatusTitle = "Solde insuffisant"
                                localStatusMessage = "Votre solde de ${String.format(Locale.US, "%,.2f", usdtBalance)} USDT est insuffisant pour envoyer $amountVal USDT."
                                return@Button
                            }
                            // Only the trimmed length is checked here, so any 4 to 6 characters
                            // from the keypad pass. Whether the PIN is correct is left to the
                            // onSendUsdt handler.
                            pinInput.trim().length < 4 -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Code PIN requis"
                                localStatusMessage = "Veuillez renseigner votre code PIN CashPay pour autoriser ce transfert."
                                return@Button
                            }
                        }

                        onSendUsdt(cleanAddr, amountInput.trim(), pinInput.trim())
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = UsdtTeal)
                ) {
                    // While loading, the button is disabled and shows a spinner with a processing
                    // label. Together with the close-button and dismiss guards, this keeps a
                    // second submit or a close from happening during a send.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("Traitement...", fontSize = 13.sp, fontFamily = MulishFontFamily)
                    } else {
                        // The normal label and send icon return as soon as the caller clears
                        // isLoading. The caller then moves the dialog into the success, pending or
                        // error state.
                        Icon(Icons.Default.Send, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text("Confirmer le transfert USDT", fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = MulishFontFamily)
                    }
                }
            }
        }
    }
}
