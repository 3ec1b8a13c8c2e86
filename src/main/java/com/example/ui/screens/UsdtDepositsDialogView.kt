/*
 * The USDT (TRC-20) deposits history: one row per deposit with amount, status, confirmations,
 * date and the transaction hash (copied by its icon), a refresh and a close. Its icons are the
 * lambdas of `ComposableSingletons$UsdtDepositsDialogKt`, called with the current composer. The
 * file is not named UsdtDepositsDialog.kt because the Compose compiler would then generate a
 * class of that very JVM name.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.data.model.UsdtDepositItem
import com.example.ui.theme.mulishFontFamily
import com.example.ui.screens.`ComposableSingletons$UsdtDepositsDialogKt` as Pieces

@Composable
fun UsdtDepositsDialog(
    isOpen: Boolean,
    deposits: List<UsdtDepositItem>,
    isLoading: Boolean,
    errorMessage: String?,
    onRefresh: () -> Unit,
    onDismiss: () -> Unit
) {
    // Returns before anything is composed, so the clipboard lookup and the dialog exist only while
    // open.
    if (!isOpen) return
    val clipboardManager = LocalClipboardManager.current
    // The dialog keeps its default behaviour, and the surface inside clamps the width between 300
    // and 380dp.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.widthIn(min = 300.dp, max = 380.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF190A28),
            border = BorderStroke(1.2.dp, UsdtTeal.copy(alpha = 0.5f))
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Dépôts USDT reçus", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        fontFamily = mulishFontFamily, modifier = Modifier.weight(1f))
                    // Refresh is disabled while loading, so onRefresh can't be fired again while a
                    // load is showing.
                    IconButton(onClick = onRefresh, enabled = !isLoading) { Pieces.refreshIcon(currentComposer, 0) }
                    IconButton(onClick = onDismiss) { Pieces.closeIcon(currentComposer, 0) }
                }
                when {
                    // These branches are exclusive, but the list below is composed in every case.
                    // Rows already loaded therefore stay visible under the spinner or the error.
                    isLoading -> CircularProgressIndicator(color = UsdtTeal, modifier = Modifier.size(28.dp).align(Alignment.CenterHorizontally))
                    // A blank error string counts as no error.
                    !errorMessage.isNullOrBlank() -> Text(errorMessage, color = Color(0xFFEF4444), fontSize = 12.sp)
                    deposits.isEmpty() -> Text("Aucun dépôt USDT pour le moment.", color = Color(0xFF94A3B8), fontSize = 12.sp)
                }
                // The height cap keeps a long history scrolling inside the list while the title
                // row stays in place.
                LazyColumn(Modifier.heightIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(deposits) { d ->
                        val confirmed = d.status.equals("confirmed", true) || d.status.equals("completed", true)
                        Surface(shape = RoundedCornerShape(12.dp), color = Color(0xFF241236)) {
                            Column(Modifier.fillMaxWidth().padding(12.dp)) {
                                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    // The amount is printed by its plain string form, with no
                                    // rounding or grouping.
                                    Text("+${d.amount} USDT", color = UsdtTeal, fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                    Text(
                                        "${if (confirmed) "Confirmé" else "En attente"} · ${d.confirmations ?: 0}/${d.requiredConfirmations ?: 1}",
                                        color = if (confirmed) Color(0xFF00E676) else Color(0xFFF59E0B), fontSize = 11.sp
                                    )
                                }
                                d.createdAt?.let { Text(it, color = Color(0xFF94A3B8), fontSize = 10.sp) }
                                d.txHash?.let { hash ->
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        // Shows the first 10 and last 8 characters. A hash of 18
                                        // characters or fewer repeats itself, so "abc" shows as
                                        // "abc...abc".
                                        Text("${hash.take(10)}...${hash.takeLast(8)}", color = Color(0xFFA66BE0),
                                            fontSize = 11.sp, modifier = Modifier.weight(1f))
                                        // Copies the full hash, not the shortened text.
                                        IconButton(onClick = { clipboardManager.setText(AnnotatedString(hash)) }, modifier = Modifier.size(28.dp)) {
                                            Pieces.copyHashIcon(currentComposer, 0)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
