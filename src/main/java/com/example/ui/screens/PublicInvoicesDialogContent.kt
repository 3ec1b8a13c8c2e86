/*
 * PublicInvoicesDialog: public-service bills. The water (REGIDESO) tab looks invoices up by
 * province and subscription number and lists them with their amount and paid or unpaid state; the
 * electricity (SNEL) tab shows the "coming soon" card. Its fixed pieces are the hand-written
 * ComposableSingletons$PublicInvoicesDialogKt lambdas, with the four colours they name (this file
 * has another name so that the class the Compose compiler generates for it doesn't clash).
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.model.RegidesoFactureDto
import com.example.data.model.RegidesoProvince
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.closePublicInvoices
import com.example.ui.viewmodel.searchRegidesoInvoices
import com.example.ui.viewmodel.setRegidesoAbonnement
import com.example.ui.viewmodel.setRegidesoProvince
import com.example.ui.theme.darkSurfaceButtonColors
import com.example.ui.theme.darkSurfaceChipColors
import com.example.ui.theme.darkSurfaceFieldColors

/**
 * Draws the public-bill dialog at full width with a water tab and an electricity tab. The tab
 * index is local and saved. Province, subscription number, loading, error and results come from
 * regidesoState and change only through the view model's setters and searchRegidesoInvoices. Fixed
 * pieces are lambdas from `ComposableSingletons$PublicInvoicesDialogKt`, reached through Pieces.
 * Outside the DRC the water tab becomes a notice; otherwise its results show loading, an error, or
 * invoices drawn by FactureRow with the colours declared here.
 */
internal val BrandGreen = Color(0xFF00E676)
internal val DarkCardBg = Color(0xFF2A1540)
internal val DarkBorderColor = Color(0xFF4A2B62)
internal val ElectricYellow = Color(0xFFF59E0B)

/**
 * This is an alias for the object. Its lambdas go into slots as they are, except drcOnlyNotice,
 * which is called.
 */
private val Pieces = `ComposableSingletons$PublicInvoicesDialogKt`

@Composable
fun PublicInvoicesDialog(viewModel: DashboardViewModel) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val st = state.regidesoState
    // A null profile or country counts as inside the DRC, so the water tab shows until a loaded
    // profile says otherwise. "CD" in any case counts, as does any name containing "congo"
    // ignoring case; "FR" doesn't.
    val profile by viewModel.repository.userProfile.collectAsState(initial = null)
    val inDrc = profile?.country?.let { it.equals("CD", true) || it.contains("congo", true) } ?: true
    // 0 is water and 1 is electricity. The index survives configuration changes but resets when
    // the dialog leaves composition.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    // Without the platform width, the surface spans the screen minus 16.dp. Both dismissing and
    // the close icon call closePublicInvoices, so the view model controls visibility.
    Dialog(onDismissRequest = { viewModel.closePublicInvoices() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp), color = Color(0xFF190A28)) {
            Column {
                Row(Modifier.fillMaxWidth().background(Color(0xFF7A22D4)).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("Factures publiques", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    IconButton(onClick = { viewModel.closePublicInvoices() }, content = Pieces.closeIcon)
                }
                TabRow(selectedTabIndex = tab, containerColor = Color(0xFF190A28), contentColor = Color.White) {
                    Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("REGIDESO (Eau)") })
                    Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("SNEL (Électricité)") })
                }
                when {
                    // The electricity tab is tested first, so its card shows whatever the country;
                    // the DRC check affects only the water tab.
                    tab == 1 -> Surface(Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(12.dp), color = DarkCardBg,
                        border = BorderStroke(1.dp, DarkBorderColor), content = Pieces.snelComingSoonContent)
                    !inDrc -> Column(Modifier.padding(16.dp)) { Pieces.drcOnlyNotice() }
                    else -> LazyColumn(Modifier.heightIn(max = 560.dp).padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        item {
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                // There is one chip per province, and a chip is selected when its
                                // code equals selectedProvince.
                                items(RegidesoProvince.ALL_PROVINCES) { p ->
                                    FilterChip(selected = p.code == st.selectedProvince, onClick = { viewModel.setRegidesoProvince(p.code) },
                                        colors = darkSurfaceChipColors(), label = { Text(p.name) })
                                }
                            }
                        }
                        item {
                            OutlinedTextField(value = st.abonnementId, onValueChange = { viewModel.setRegidesoAbonnement(it) },
                                label = { Text("Numéro d'abonnement") }, placeholder = Pieces.subscriptionNumberPlaceholder,
                                singleLine = true, colors = darkSurfaceFieldColors(), modifier = Modifier.fillMaxWidth())
                        }
                        item {
                            // Search needs a non-blank subscription number and no search in
                            // progress; the province isn't checked here.
                            Button(colors = darkSurfaceButtonColors(), onClick = { viewModel.searchRegidesoInvoices() }, enabled = !st.isLoading && st.abonnementId.isNotBlank(),
                                modifier = Modifier.fillMaxWidth()) { Text("Rechercher les factures") }
                        }
                        item(content = Pieces.infoBannerItem)
                        // Loading hides errors and results, and an error hides results. Results
                        // appear only after a search, so nothing shows before the first one.
                        when {
                            st.isLoading -> item { CircularProgressIndicator(color = Color(0xFFA66BE0)) }
                            st.errorMessage != null -> item { Text(st.errorMessage, color = Color(0xFFF87171), fontSize = 13.sp) }
                            st.hasSearched -> {
                                items(st.factures) { FactureRow(it) }
                                // This shows when no invoice is unpaid, including an empty result.
                                if (st.factures.none { it.isUnpaid }) item(content = Pieces.noUnpaidInvoicesItem)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FactureRow(f: RegidesoFactureDto) {
    Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = DarkCardBg, border = BorderStroke(1.dp, DarkBorderColor)) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Missing number, client or period show as empty text, and the amount line uses
                // effectiveAmount and effectiveCurrency.
                Text(f.numeroFacture.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                Text("${f.nomClient.orEmpty()} · ${f.periode.orEmpty()}", color = Color(0xFF94A3B8), fontSize = 12.sp)
                Text("${money(f.effectiveAmount)} ${f.effectiveCurrency}", color = Color.White, fontSize = 13.sp)
            }
            // isPaid is tested first, so it wins if both flags hold. Any other invoice shows its
            // raw statutFacture, or "—" when null, in yellow.
            val (label, color) = when {
                f.isPaid -> "Payée" to BrandGreen
                f.isUnpaid -> "Impayée" to Color(0xFFF87171)
                else -> (f.statutFacture ?: "—") to ElectricYellow
            }
            Text(label, color = color, fontWeight = FontWeight.Bold, fontSize = 12.sp)
        }
    }
}
