/*
 * ClaimsDialog: claims for an incoming international transfer. The form (provider, tracking
 * number, expected amount and currency, sender country, currency to receive) submits through the
 * view model; the server's list follows, with each claim's status, and the success, duplicate or
 * error message.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.closeClaims
import com.example.ui.viewmodel.submitInternationalClaim

/**
 * Shows a claim form for an incoming international transfer above the user's existing claims, all
 * in one scrolling dialog. The form fields live in saveable local state. The submit and list
 * states come from the view model's claimsState, which submitInternationalClaim and closeClaims
 * drive. The form's messages appear just above the submit button, and the list below shows
 * loading, error, empty or one row per claim.
 */
@Composable
fun ClaimsDialog(viewModel: DashboardViewModel) {
    // Recollected with lifecycle awareness, so the dialog redraws whenever claimsState changes.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val claims = state.claimsState
    var provider by rememberSaveable { mutableStateOf("") }
    var tracking by rememberSaveable { mutableStateOf("") }
    var amount by rememberSaveable { mutableStateOf("") }
    var currency by rememberSaveable { mutableStateOf("USD") }
    var country by rememberSaveable { mutableStateOf("") }
    var receiveIn by rememberSaveable { mutableStateOf("USD") }
    // Platform width is off, so the Surface spans the screen minus 16dp. Dismissing calls
    // closeClaims, just as the Fermer button does.
    Dialog(onDismissRequest = { viewModel.closeClaims() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
            // Height is capped at 640dp, and the lazy column scrolls the form and the list
            // together.
            LazyColumn(Modifier.heightIn(max = 640.dp).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                item { Text("Réclamation de transfert international", fontWeight = FontWeight.Bold, fontSize = 17.sp) }
                item { ClaimField("Fournisseur", provider) { provider = it } }
                item { ClaimField("Numéro de suivi", tracking) { tracking = it } }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Column(Modifier.weight(2f)) { ClaimField("Montant attendu", amount) { amount = it } }
                        Column(Modifier.weight(1f)) { ClaimField("Devise", currency) { currency = it } }
                    }
                }
                item { ClaimField("Pays de l'expéditeur", country) { country = it } }
                item { ClaimField("Devise à recevoir", receiveIn) { receiveIn = it } }
                // Each message is added as an item only when it is set, so usually at most these
                // two lines appear.
                claims.newClaimError?.let { item { Text(it, color = Color(0xFFDC2626), fontSize = 13.sp) } }
                claims.newClaimSuccessMessage?.let { item { Text(it, color = Color(0xFF16A34A), fontSize = 13.sp) } }
                item {
                    // A comma is turned into a dot before parsing, so 12,5 is sent as 12.5. Text
                    // that still fails to parse is sent as 0.0.
                    Button(
                        onClick = {
                            viewModel.submitInternationalClaim(provider, tracking, amount.replace(',', '.').toDoubleOrNull() ?: 0.0,
                                currency, country, receiveIn)
                        },
                        enabled = !claims.isSubmittingClaim && provider.isNotBlank() && tracking.isNotBlank() && amount.isNotBlank(),
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(if (claims.isSubmittingClaim) "Envoi…" else "Soumettre la réclamation") }
                }
                item { Text("Mes réclamations", fontWeight = FontWeight.Bold) }
                when {
                    // Checked in order: loading hides any error, and an error hides the empty-list
                    // notice.
                    claims.isClaimsLoading -> item { CircularProgressIndicator() }
                    claims.claimsError != null -> item { Text(claims.claimsError, color = Color(0xFFDC2626), fontSize = 13.sp) }
                    claims.claimsList.isEmpty() -> item { Text("Aucune réclamation", color = Color(0xFF64748B), fontSize = 13.sp) }
                    else -> items(claims.claimsList) { c ->
                        Row(Modifier.fillMaxWidth()) {
                            Column(Modifier.weight(1f)) {
                                Text("${c.provider.orEmpty()} · ${c.trackingNumber.orEmpty()}", fontWeight = FontWeight.Bold, fontSize = 13.sp)
                                // A missing amount shows as 0.0, and missing text fields show as
                                // empty.
                                Text("${c.rawExpectedAmount ?: 0.0} ${c.expectedCurrency.orEmpty()} · ${c.senderCountry.orEmpty()}", fontSize = 12.sp)
                            }
                            // processingStatus is shown when present, otherwise status, otherwise
                            // nothing.
                            Text(c.processingStatus ?: c.status ?: "", fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
                item { TextButton(onClick = { viewModel.closeClaims() }) { Text("Fermer") } }
            }
        }
    }
}

/**
 * Single-line, full-width field shared by every input of the claim form.
 */
@Composable
private fun ClaimField(label: String, value: String, onChange: (String) -> Unit) =
    OutlinedTextField(value = value, onValueChange = onChange, label = { Text(label) }, singleLine = true, modifier = Modifier.fillMaxWidth())
