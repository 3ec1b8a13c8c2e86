/*
 * Renders a modal for sending bitcoin: the user enters a destination address (typed, pasted or
 * scanned), an amount in USD or BTC, and a 4-digit PIN, and the form passes the address, BTC
 * amount and PIN to onSendBtc once its local checks pass. The caller owns the outcome: isLoading,
 * errorMessage, success and txRef come back in as parameters, and each recomposition picks a
 * result screen from them before drawing the form. Success replaces the form with a summary
 * dialog, while an error message opens a status dialog alongside the still-composed form,
 * classified by keywords as a balance, PIN or generic failure. Local validation failures use a
 * separate status state held here. The USD and BTC fields are kept in step through one rate, and
 * the BTC text is always the value that is sent.
 */
package com.example.ui.screens

import android.widget.Toast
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.CurrencyBitcoin
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import java.util.Locale

/**
 * Stateless toward the network: the dialog never sends anything itself, it only calls onSendBtc
 * and then reacts to the isLoading, errorMessage, success and txRef values the caller supplies on
 * later recompositions.
 */
@Composable
fun SendBtcDialog(
    isOpen: Boolean,
    btcBalance: Double,
    liveBtcRateUsd: Double,
    isLoading: Boolean,
    errorMessage: String?,
    success: Boolean,
    txRef: String?,
    onDismiss: () -> Unit,
    onSendBtc: (address: String, amountBtc: Double, pin: String) -> Unit
) {
    // Returning before any remember call means the remembered form state leaves the composition
    // while the dialog is closed, so reopening it starts with empty address, amount and PIN fields
    // and the USD input mode.
    if (!isOpen) return

    // Context is captured here because the Toast calls live inside click and scan callbacks, where
    // composition locals cannot be read.
    val context = LocalContext.current
    // The clipboard manager is read during composition and used later by the paste button's click
    // handler.
    val clipboardManager = LocalClipboardManager.current

    // Without a usable live rate, 0.0 disables USD conversion
    val effectiveRate = if (liveBtcRateUsd > 1000.0) liveBtcRateUsd else 0.0

    // Form Fields
    var addressInput by remember { mutableStateOf("") }
    // Both amount strings are always stored; whichever field is being edited rewrites the other,
    // so switching modes shows the converted value instead of an empty field.
    var usdAmountInput by remember { mutableStateOf("") }
    // This string is the only amount that reaches onSendBtc and the success summary; in USD mode
    // it holds the converted value with 8 decimals.
    var btcAmountInput by remember { mutableStateOf("") }
    // Only the exact strings "USD" and "BTC" are compared below; any other value would show the
    // BTC field, since the amount section tests only for "USD".
    var activeInputMode by remember { mutableStateOf("USD") } // "USD" or "BTC"
    // Kept to at most 4 digits by the PIN field's change handler; the send button requires exactly
    // 4.
    var pinInput by remember { mutableStateOf("") }
    
    // UI Controls
    var isPinVisible by remember { mutableStateOf(false) }
    // Toggled on by the QR button and off by the scanner's dismiss or result callbacks.
    var showQrScanner by remember { mutableStateOf(false) }

    // Shared Square Branding Dialog
    var localStatusType by remember { mutableStateOf<SquareStatusType?>(null) }
    // Title and message are only read while localStatusType is non-null, so they can hold stale
    // text between validation failures without being shown.
    var localStatusTitle by remember { mutableStateOf("") }
    var localStatusMessage by remember { mutableStateOf("") }

    // Identify errors
    val isExternalError = !errorMessage.isNullOrBlank()
    // The non-null assertion only runs after isExternalError has already confirmed the message is
    // non-blank, thanks to the short-circuit &&. Matching is case-insensitive on French and
    // English keywords, so a message such as "Balance too low" or "Solde insuffisant" selects the
    // insufficient-balance screen instead of the generic error screen.
    val isInsufficientBalance = isExternalError && (
        errorMessage!!.contains("solde", ignoreCase = true) ||
        errorMessage.contains("balance", ignoreCase = true) ||
        errorMessage.contains("fonds", ignoreCase = true) ||
        errorMessage.contains("insuffisant", ignoreCase = true)
    )

    // --- Square Style Transition Screens ---

    // 1. Success Screen
    if (success) {
        // An empty or unparsable BTC string becomes 0.0, and the amount row is then left out of
        // the summary instead of showing zero.
        val txAmount = btcAmountInput.toDoubleOrNull() ?: 0.0
        // Rows are added conditionally, so the summary can have anywhere from zero to three detail
        // lines.
        val details = mutableListOf<StatusDetailItem>()
        // The third argument marks this row differently from the others; the summary shows the
        // amount with 6 decimals even though up to 8 were entered, so 0.00123456 appears as
        // 0.001235.
        if (txAmount > 0) details.add(StatusDetailItem("Montant", "${String.format(Locale.US, "%.6f", txAmount)} BTC", true))
        if (addressInput.isNotBlank()) {
            // Addresses longer than 18 characters are shortened to the first 8 and last 6
            // characters, e.g. a 42-character address becomes 8 + 3 + 6 = 17 characters; shorter
            // ones are shown whole.
            val shortAddr = if (addressInput.length > 18) {
                "${addressInput.take(8)}...${addressInput.takeLast(6)}"
            } else addressInput
            details.add(StatusDetailItem("Destinataire", shortAddr))
        }
        if (!txRef.isNullOrBlank()) {
            // Only the first 16 characters of the reference are shown; the assertion cannot fail
            // because isNullOrBlank has just ruled out null.
            details.add(StatusDetailItem("TXID / Réf", txRef!!.take(16)))
        }

        // Both buttons route to the caller's onDismiss, so the caller is responsible for resetting
        // success before the dialog is shown again.
        CashPaySquareStatusDialog(
            isOpen = true,
            type = SquareStatusType.SUCCESS,
            title = "Transfert BTC Réussi",
            message = "Votre transfert de Bitcoin a été validé et diffusé avec succès sur le réseau.",
            details = details,
            buttonText = "Terminer",
            onConfirm = onDismiss,
            onDismiss = onDismiss
        )
        // The early return skips the error dialogs, the local status dialog, the form and the
        // scanner, so success takes priority over any error message supplied at the same time.
        return
    }

    // 2. Validation & Insufficient Screens
    if (isInsufficientBalance) {
        // Shows the balance passed in by the caller with 6 decimals next to a fixed currency
        // label, whatever the server-side message said.
        val insufficientDetails = listOf(
            StatusDetailItem("Solde disponible", "${String.format(Locale.US, "%.6f", btcBalance)} BTC"),
            StatusDetailItem("Devise", "Bitcoin (BTC)")
        )
        // The Elvis fallback never applies here, because this branch is only reached when
        // errorMessage is non-blank.
        CashPaySquareStatusDialog(
            isOpen = true,
            type = SquareStatusType.INSUFFICIENT_BALANCE,
            title = "Solde Insuffisant",
            message = errorMessage ?: "Votre solde en BTC est insuffisant pour effectuer ce transfert.",
            details = insufficientDetails,
            buttonText = "Compris",
            onConfirm = onDismiss,
            onDismiss = onDismiss
        )
    } else if (isExternalError) {
        // A case-insensitive "pin" anywhere in the message turns the dialog into a warning titled
        // as a PIN problem; every other unmatched message is shown as a generic transfer failure.
        val isPinErr = errorMessage!!.contains("pin", ignoreCase = true)
        CashPaySquareStatusDialog(
            isOpen = true,
            type = if (isPinErr) SquareStatusType.WARNING else SquareStatusType.ERROR,
            title = if (isPinErr) "Code PIN Invalide" else "Échec du Transfert",
            message = errorMessage!!,
            buttonText = "Fermer",
            onConfirm = onDismiss,
            onDismiss = onDismiss
        )
    }

    // Shows the result of the send button's local validation; it is separate from the caller's
    // errorMessage, and clearing localStatusType from either button hides it.
    localStatusType?.let { type ->
        CashPaySquareStatusDialog(
            isOpen = true,
            type = type,
            title = localStatusTitle,
            message = localStatusMessage,
            buttonText = "OK",
            onConfirm = { localStatusType = null },
            onDismiss = { localStatusType = null }
        )
    }

    // --- Main Form Modal ---
    Dialog(
        onDismissRequest = { if (!isLoading) onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Width is clamped between 310 and 350 dp because the platform's default dialog width is
        // turned off in the DialogProperties above.
        Surface(
            modifier = Modifier
                .widthIn(min = 310.dp, max = 350.dp)
                .wrapContentHeight()
                .padding(16.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF190A28),
            border = BorderStroke(1.dp, Color(0xFF4A2B62)),
            shadowElevation = 24.dp
        ) {
            // The vertical scroll lets the whole form stay reachable on short screens or when the
            // keyboard takes space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A circular badge holding the bitcoin icon over a translucent version of
                        // the accent colour.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFF59E0B).copy(alpha = 0.2f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Default.CurrencyBitcoin,
                                contentDescription = "Bitcoin",
                                modifier = Modifier.size(22.dp),
                                tint = Color(0xFFF59E0B)
                            )
                        }
                        Column(horizontalAlignment = Alignment.Start) {
                            Text(
                                text = "Envoyer BTC",
                                color = Color.White,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MulishFontFamily
                            )
                            Text(
                                text = "Réseau Bitcoin",
                                color = Color(0xFF94A3B8),
                                fontSize = 11.sp,
                                fontFamily = MulishFontFamily
                            )
                        }
                    }
                    // Disabled while a send is in progress, matching the outside-tap dismissal,
                    // which is also ignored while isLoading is true.
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier.size(28.dp),
                        enabled = !isLoading
                    ) {
                        Icon(Icons.Default.Close, contentDescription = "Fermer", tint = Color(0xFF94A3B8), modifier = Modifier.size(18.dp))
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Market Rate Banner
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = Color(0xFF190A28),
                    border = BorderStroke(1.dp, Color(0xFF4A2B62))
                ) {
                    // Shows the rate actually used for conversions, so when the caller's rate
                    // falls back the banner shows the fallback too.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 9.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("Taux direct", color = Color(0xFF94A3B8), fontSize = 10.sp, fontFamily = MulishFontFamily)
                            // "%,.0f" with Locale.US groups thousands with commas and drops
                            // decimals, e.g. a rate of 82000.0 renders as "$ 82,000".
                            Text(
                                text = "$ ${String.format(Locale.US, "%,.0f", effectiveRate)}",
                                color = Color(0xFFF59E0B),
                                fontSize = 12.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MulishFontFamily
                            )
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            Text("Solde disponible", color = Color(0xFF94A3B8), fontSize = 10.sp, fontFamily = MulishFontFamily)
                            // The balance is shown with 6 decimals here, while MAX fills the
                            // amount with all 8.
                            Text(
                                text = "${String.format(Locale.US, "%.6f", btcBalance)} BTC",
                                color = Color.White,
                                fontSize = 12.5.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = MulishFontFamily
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // Address Input
                Text(
                    text = "Adresse de destination",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFE6DCF0),
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Every keystroke is trimmed and has a "bitcoin:" URI prefix and any query part
                // removed, e.g. "bitcoin:bc1qabc?amount=0.1" is stored as "bc1qabc"; because of
                // the trim, spaces typed at either end are discarded immediately.
                OutlinedTextField(
                    value = addressInput,
                    onValueChange = { raw ->
                        val cleaned = raw.trim().removePrefix("bitcoin:").substringBefore("?")
                        addressInput = cleaned
                    },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("bc1q...", fontSize = 13.sp) },
                    trailingIcon = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Pasting replaces the whole field with the cleaned clipboard text; an
                            // empty or blank clipboard leaves the address untouched and only shows
                            // a toast.
                            IconButton(
                                onClick = {
                                    val clip = clipboardManager.getText()?.text?.trim()
                                    if (!clip.isNullOrBlank()) {
                                        // The same prefix and query stripping as typed input is
                                        // applied, and trim already happened when the clip was
                                        // read.
                                        addressInput = clip.removePrefix("bitcoin:").substringBefore("?")
                                        Toast.makeText(context, "Adresse collée !", Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toast.makeText(context, "Presse-papier vide", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            ) {
                                Icon(Icons.Default.ContentPaste, contentDescription = "Coller", tint = Color.White, modifier = Modifier.size(18.dp))
                            }
                            // Only opens the scanner; the scanned value is applied by the
                            // QrScannerDialog callback at the end of the function.
                            IconButton(
                                onClick = { showQrScanner = true }
                            ) {
                                Icon(Icons.Default.QrCodeScanner, contentDescription = "QR", tint = Color(0xFFF59E0B), modifier = Modifier.size(18.dp))
                            }
                        }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedContainerColor = Color(0xFF190A28),
                        unfocusedContainerColor = Color(0xFF190A28),
                        focusedBorderColor = Color(0xFFF59E0B),
                        unfocusedBorderColor = Color(0xFF4A2B62)
                    )
                )

                Spacer(modifier = Modifier.height(12.dp))

                // Input Mode Segmented Control (USD vs BTC)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFF190A28))
                        .padding(3.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping a segment only changes the mode; the amount strings are left as they
                    // are, because both are already kept in step.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (activeInputMode == "USD") Color(0xFFF59E0B) else Color.Transparent)
                            .clickable { activeInputMode = "USD" },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "USD ($)",
                            color = if (activeInputMode == "USD") Color.Black else Color(0xFF94A3B8),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MulishFontFamily
                        )
                    }
                    // Selected segments use the accent background with black text, unselected ones
                    // a transparent background with grey text.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(if (activeInputMode == "BTC") Color(0xFFF59E0B) else Color.Transparent)
                            .clickable { activeInputMode = "BTC" },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "BTC (₿)",
                            color = if (activeInputMode == "BTC") Color.Black else Color(0xFF94A3B8),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = MulishFontFamily
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Amount Input matching Segmented Mode
                if (activeInputMode == "USD") {
                    // Only digits and dots survive the filter, so letters and minus signs are
                    // dropped; a string with two dots such as "1.2.3" fails to parse, counts as 0
                    // and clears the BTC amount.
                    OutlinedTextField(
                        value = usdAmountInput,
                        onValueChange = { str ->
                            val filtered = str.filter { it.isDigit() || it == '.' }
                            usdAmountInput = filtered
                            val usdVal = filtered.toDoubleOrNull() ?: 0.0
                            btcAmountInput = if (usdVal > 0 && effectiveRate > 0.0) {
                                // The USD value is divided by the rate and kept to 8 decimals,
                                // e.g. 100 USD at a rate of 50000 gives "0.00200000" BTC.
                                String.format(Locale.US, "%.8f", usdVal / effectiveRate)
                            } else ""
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Montant en USD", fontSize = 12.sp) },
                        placeholder = { Text("0.00", fontSize = 13.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color(0xFF190A28),
                            unfocusedContainerColor = Color(0xFF190A28),
                            focusedBorderColor = Color(0xFFF59E0B),
                            unfocusedBorderColor = Color(0xFF4A2B62)
                        ),
                        trailingIcon = {
                            // Fill in the whole balance
                            TextButton(
                                onClick = {
                                    usdAmountInput = String.format(Locale.US, "%.2f", btcBalance * effectiveRate)
                                    btcAmountInput = String.format(Locale.US, "%.8f", btcBalance)
                                }
                            ) {
                                Text("MAX", color = Color(0xFFF59E0B), fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    )
                    // The converted BTC preview appears only while the derived BTC string is
                    // non-empty, so a zero or unparsable USD entry hides it.
                    if (btcAmountInput.isNotBlank()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "≈ $btcAmountInput BTC",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFFA66BE0),
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                } else {
                    // Mirror of the USD field: the filtered BTC text is stored as typed and the
                    // USD value is derived from it.
                    OutlinedTextField(
                        value = btcAmountInput,
                        onValueChange = { str ->
                            val filtered = str.filter { it.isDigit() || it == '.' }
                            btcAmountInput = filtered
                            val btcVal = filtered.toDoubleOrNull() ?: 0.0
                            usdAmountInput = if (btcVal > 0 && effectiveRate > 0.0) {
                                // BTC is multiplied by the rate and rounded to cents, e.g. 0.002
                                // BTC at 50000 gives "100.00".
                                String.format(Locale.US, "%.2f", btcVal * effectiveRate)
                            } else ""
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Montant en BTC", fontSize = 12.sp) },
                        placeholder = { Text("0.00000000", fontSize = 13.sp) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color(0xFF190A28),
                            unfocusedContainerColor = Color(0xFF190A28),
                            focusedBorderColor = Color(0xFFF59E0B),
                            unfocusedBorderColor = Color(0xFF4A2B62)
                        ),
                        trailingIcon = {
                            // Fill in the whole balance
                            TextButton(
                                onClick = {
                                    btcAmountInput = String.format(Locale.US, "%.8f", btcBalance)
                                    usdAmountInput = String.format(Locale.US, "%.2f", btcBalance * effectiveRate)
                                }
                            ) {
                                Text("MAX", color = Color(0xFFF59E0B), fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    )
                    // The USD preview disappears when the BTC entry is empty, zero or unparsable,
                    // because the handler then sets the USD string to empty.
                    if (usdAmountInput.isNotBlank()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "≈ $ $usdAmountInput USD",
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFFA66BE0),
                            fontSize = 11.5.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                Text(
                    text = "Code PIN (4 chiffres)",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFE6DCF0),
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Non-digits are stripped and the value is cut to 4 characters before it is
                // stored, so the field can never hold more than the required length.
                PinKeypadField(
                    pinValue = pinInput,
                    onPinChange = { newPin -> pinInput = newPin.filter { it.isDigit() }.take(4) },
                    showLabel = "Afficher PIN",
                    pinLength = 4
                )

                Spacer(modifier = Modifier.height(18.dp))

                // Action Button
                val numericBtcValue = btcAmountInput.toDoubleOrNull() ?: 0.0

                // Checks run in a fixed order and only the first failure is reported: missing
                // address, non-positive amount, amount above the balance, then PIN length. Only
                // when all pass is onSendBtc called.
                Button(
                    onClick = {
                        when {
                            // Only blankness is checked here; the address is otherwise passed on
                            // exactly as cleaned by the input handlers.
                            addressInput.isBlank() -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Adresse Requise"
                                localStatusMessage = "Veuillez saisir ou scanner une adresse Bitcoin valide."
                            }
                            // Covers an empty field, an unparsable string such as "1.2.3" and an
                            // explicit zero, since all of these become 0.0.
                            numericBtcValue <= 0.0 -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Montant Invalide"
                                localStatusMessage = "Veuillez entrer un montant en BTC supérieur à zéro."
                            }
                            // Compared against the balance the caller supplied, e.g. a 0.5 BTC
                            // request against a 0.25 BTC balance stops here and reports both
                            // values with 6 decimals.
                            numericBtcValue > btcBalance -> {
                                localStatusType = SquareStatusType.INSUFFICIENT_BALANCE
                                localStatusTitle = "Solde Insuffisant"
                                localStatusMessage = "Votre solde actuel (${String.format(Locale.US, "%.6f", btcBalance)} BTC) est inférieur au montant demandé (${String.format(Locale.US, "%.6f", numericBtcValue)} BTC)."
                            }
                            // Because the PIN handler caps input at 4 digits, this only rejects
                            // PINs that are too short.
                            pinInput.length != 4 -> {
                                localStatusType = SquareStatusType.WARNING
                                localStatusTitle = "Code PIN Incomplet"
                                localStatusMessage = "Veuillez saisir votre code PIN CashPay à 4 chiffres."
                            }
                            else -> {
                                // The amount sent is the parsed BTC string, so in USD mode it is
                                // the 8-decimal conversion, not the USD figure the user typed.
                                onSendBtc(addressInput, numericBtcValue, pinInput)
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    enabled = !isLoading,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFF59E0B),
                        disabledContainerColor = Color(0xFF6C527D)
                    )
                ) {
                    // While loading, the button is disabled and shows a spinner in place of its
                    // label, which blocks repeated submissions until the caller clears isLoading.
                    if (isLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.Black, strokeWidth = 2.dp)
                    } else {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Send, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.Black)
                            Text("Confirmer l'envoi BTC", color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }

    // Scanner Modal layer
    if (showQrScanner) {
        // A scan result gets the same trim, prefix and query stripping as typed or pasted input,
        // replaces the address field, and closes the scanner before a toast confirms it.
        QrScannerDialog(
            onDismiss = { showQrScanner = false },
            onResult = { scanResult ->
                val clean = scanResult.trim().removePrefix("bitcoin:").substringBefore("?")
                addressInput = clean
                showQrScanner = false
                Toast.makeText(context, "Adresse scannée !", Toast.LENGTH_SHORT).show()
            }
        )
    }
}
