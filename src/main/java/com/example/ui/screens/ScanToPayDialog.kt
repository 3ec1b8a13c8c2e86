/*
 * Scan to pay from the dashboard: a code typed in, or read by the scanner, is handed to
 * ScanPurchaseDialog, which resolves it, quotes it and pays it with the PIN.
 */
package com.example.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.example.ui.components.QrScannerDialog
import com.example.ui.viewmodel.DashboardViewModel

/**
 * raw is checked first and scanning second, so exactly one of three dialogs shows: the purchase
 * flow, the scanner or the code entry.
 */
@Composable
fun ScanToPayDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    var code by remember { mutableStateOf("") }
    var raw by remember { mutableStateOf<String?>(null) }
    var scanning by remember { mutableStateOf(false) }
    // No code here sets raw back to null, so once a code is chosen ScanPurchaseDialog stays until
    // it calls onClose.
    raw?.let { ScanPurchaseDialog(it, viewModel, onClose); return }
    if (scanning) {
        // A result and a dismissal both end scanning. A dismissal returns to the entry dialog with
        // the typed code kept, and a result is trimmed and goes straight to the purchase flow.
        QrScannerDialog(onDismiss = { scanning = false }, onResult = { scanning = false; raw = it.trim() })
        return
    }
    // Continuer is disabled for a blank code and passes the trimmed text on as raw.
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text("Scanner pour payer") },
        text = {
            OutlinedTextField(
                value = code, onValueChange = { code = it }, label = { Text("Code article ou QR") }, singleLine = true,
                trailingIcon = { IconButton(onClick = { scanning = true }) { Icon(Icons.Filled.QrCodeScanner, "Scanner") } }
            )
        },
        confirmButton = { TextButton(onClick = { raw = code.trim() }, enabled = code.isNotBlank()) { Text("Continuer") } },
        dismissButton = { TextButton(onClick = onClose) { Text("Annuler") } }
    )
}
