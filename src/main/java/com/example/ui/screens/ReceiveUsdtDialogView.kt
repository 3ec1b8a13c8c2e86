/*
 * The receive-USDT (TRC-20) dialog: the user's TRON address as a QR code and as text with copy
 * actions, or a button that asks the server to create it, and the TRC-20-only warning. Its fixed
 * pieces are the lambdas of ComposableSingletons.ReceiveUsdtDialogKt. The file is not named
 * ReceiveUsdtDialog.kt because the Compose compiler would then generate a class of the same JVM
 * name as that hand-written object.
 */
package com.example.ui.screens

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.ui.theme.mulishFontFamily
import com.example.util.QrCodeGenerator
import com.example.ui.screens.ComposableSingletons.ReceiveUsdtDialogKt as Pieces

/** address null: not created yet, so the generate button shows (spinner while isLoading). */
@Composable
fun ReceiveUsdtDialog(
    isOpen: Boolean,
    address: String?,
    isLoading: Boolean,
    errorMessage: String?,
    onGenerate: () -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before any composable call while closed drops the remembered QR bitmap, so it is
    // built again the next time the dialog opens.
    if (!isOpen) return
    val context = LocalContext.current
    // Both locals are read here, in composition, because the copy lambda runs later from click
    // handlers, where composition locals cannot be read.
    val clipboardManager = LocalClipboardManager.current
    // One lambda serves the copy icon and the full-width copy button; it does nothing while
    // address is null.
    val copy = {
        if (address != null) {
            clipboardManager.setText(AnnotatedString(address))
            Toast.makeText(context, "Adresse copiée !", Toast.LENGTH_SHORT).show()
        }
    }
    // The bitmap is rebuilt only when address changes, not on every recomposition. A null or blank
    // address gives null, so an address of "" still shows the generate button or spinner below
    // rather than an empty QR.
    val qr = remember(address) { address?.takeIf { it.isNotBlank() }?.let { QrCodeGenerator.generate(it, 480).asImageBitmap() } }
    // A back press or outside tap calls onDismiss, the same callback as the close icon in the
    // header.
    Dialog(onDismissRequest = onDismiss) {
        // The card's width is kept between 300 and 360 dp whatever the window size.
        Surface(
            modifier = Modifier.widthIn(min = 300.dp, max = 360.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF190A28),
            border = BorderStroke(1.2.dp, UsdtTeal.copy(alpha = 0.5f))
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // weight(1f) gives the title column all the width left over, which pushes the
                    // close icon to the row's end.
                    Column(Modifier.weight(1f)) {
                        Text("Recevoir des USDT", color = Color.White, fontSize = 16.sp,
                            fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
                        Surface(shape = RoundedCornerShape(6.dp), color = UsdtTeal.copy(alpha = 0.15f),
                            content = Pieces.tronNetworkBadge)
                    }
                    IconButton(onClick = onDismiss, content = Pieces.closeIcon)
                }
                when {
                    // The explicit address check is needed even though a non-null qr implies a
                    // non-blank address, because only that check smart-casts address to String for
                    // Text and copy.
                    qr != null && address != null -> {
                        Image(qr, contentDescription = "QR code de l'adresse", modifier = Modifier.size(200.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f, fill = false) lets a long address wrap inside the space
                            // left beside the copy icon without stretching a short one.
                            Text(address, color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center,
                                modifier = Modifier.weight(1f, fill = false))
                            IconButton(onClick = copy, content = Pieces.copyIcon)
                        }
                        Button(onClick = copy, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = UsdtTeal),
                            content = Pieces.copyAddressLabel)
                    }
                    // The spinner shows only when there is no usable QR, so a loaded address wins
                    // over isLoading.
                    isLoading -> CircularProgressIndicator(color = UsdtTeal, modifier = Modifier.size(28.dp))
                    else -> Button(onClick = onGenerate, shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = UsdtTeal),
                        content = Pieces.generateAddressLabel)
                }
                // The error shows under whichever branch is active, even beside the QR; null or
                // blank messages show nothing.
                if (!errorMessage.isNullOrBlank()) {
                    Text(errorMessage, color = Color(0xFFEF4444), fontSize = 12.sp, textAlign = TextAlign.Center)
                }
                // The TRC-20 warning shows in every state, including before an address exists.
                Surface(shape = RoundedCornerShape(10.dp), color = Color(0xFFF59E0B).copy(alpha = 0.1f),
                    content = Pieces.trc20OnlyWarning)
            }
        }
    }
}
