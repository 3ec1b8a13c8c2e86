/*
 * Keeps the dialog's small fixed slot contents as reusable private lambdas: a close icon, two
 * sample-text placeholders and a currency suffix; and AgentExternalMoMoDialog, where an agent sends
 * USD from the balance to an outside mobile-money number, with the agent's PIN.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.example.ui.theme.mulishFontFamily
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.sendAgentMobileMoney
import com.example.util.CashPayMessageTranslator
import kotlinx.coroutines.launch

/**
 * Being private and top-level, it does not clash with the same-named val in another file of this
 * package.
 */
private val closeIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, "Fermer", tint = Color(0xFF94A3B8)) }

private val plusPrefixText: @Composable () -> Unit = { Text("+243...", color = Color(0xFF7B42AD), fontFamily = mulishFontFamily) }

private val exampleText: @Composable () -> Unit = { Text("Ex: 50", color = Color(0xFF7B42AD), fontFamily = mulishFontFamily) }

/**
 * The 12dp end padding keeps the label off the field's trailing edge.
 */
private val usdLabel: @Composable () -> Unit = { Text("USD", modifier = Modifier.padding(end = 12.dp), color = Color(0xFF7A22D4), fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily) }

@Composable
fun AgentExternalMoMoDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    var phone by rememberSaveable { mutableStateOf("") }
    var amount by rememberSaveable { mutableStateOf("") }
    var pin by rememberSaveable { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    AgentSheet("Transfert Mobile Money", closeIcon, onClose) {
        AgentField(phone, { phone = it }, { Text("Numéro Mobile Money") }, plusPrefixText, keyboardType = KeyboardType.Phone)
        AgentField(amount, { amount = it.filter { c -> c.isDigit() || c == '.' } }, { Text("Montant") }, exampleText, trailingIcon = usdLabel, keyboardType = KeyboardType.Decimal)
        AgentPinField(pin) { pin = it }
        AgentButton("Envoyer", !busy && phone.isNotBlank() && (amount.toDoubleOrNull() ?: 0.0) > 0 && pin.length >= 4) {
            busy = true
            val to = phone
            val sent = amount.toDouble()
            scope.launch {
                viewModel.sendAgentMobileMoney(to, sent, "USD", pin)
                    .onSuccess { r -> message = "${CashPayMessageTranslator.formatAmount(sent, "USD")} envoyés vers $to (${r.reference})" }
                    .onFailure { message = it.message }
                busy = false; pin = ""
            }
        }
        if (busy) CircularProgressIndicator()
        message?.let { Text(it, color = Color(0xFF4A2B62)) }
    }
}
