/*
 * The receive-bitcoin dialog: the user's BTC address as a QR code and as text, a button that
 * copies it, and two ways to close. Its three private content lambdas are a grey close icon, the
 * inside of the copy-address button (black icon plus bold label) and the label of a text-style
 * close button. The two RowScope lambdas have the same shape as the content slot of Material 3
 * buttons, so they are passed straight in as button content.
 */
package com.example.ui.screens

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.example.util.QrCodeGenerator
import java.util.Locale
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * This lambda takes no receiver, so it fits slots such as an IconButton's content, and its
 * description lets screen readers announce the close action.
 */
private val closeIcon = @Composable {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Fermer",
        modifier = Modifier.size(18.dp),
        tint = Color(0xFF94A3B8)
    )
}

/**
 * The icon's contentDescription is null because the label beside it already names the action, so
 * accessibility services treat the icon as decorative.
 */
private val copyButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.ContentCopy,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = Color.Black
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        "Copier l'adresse", 
        color = Color.Black, 
        fontSize = 13.sp, 
        fontWeight = FontWeight.Bold,
        fontFamily = com.example.ui.theme.mulishFontFamily
    )
}

/**
 * Uses the same slate grey as the close icon, so both close controls match. Its 12.5 sp size sits
 * just under the copy label's 13 sp, which keeps it visually secondary.
 */
private val closeTextButton: @Composable RowScope.() -> Unit = {
    Text(
        "Fermer", 
        color = Color(0xFF94A3B8), 
        fontSize = 12.5.sp,
        fontFamily = com.example.ui.theme.mulishFontFamily
    )
}

/** Shows address once the wallet has given it; until then a waiting line. */
@Composable
fun ReceiveBtcDialog(isOpen: Boolean, address: String?, btcBalance: Double, onDismiss: () -> Unit) {
    if (!isOpen) return
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val qr = remember(address) { address?.takeIf { it.isNotBlank() }?.let { QrCodeGenerator.generate(it, 480).asImageBitmap() } }
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.widthIn(min = 300.dp, max = 350.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF190A28),
            border = BorderStroke(1.dp, Color(0xFFF59E0B).copy(alpha = 0.5f))
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Recevoir BTC", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                        fontFamily = com.example.ui.theme.mulishFontFamily, modifier = Modifier.weight(1f))
                    IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp), content = closeIcon)
                }
                Text("Solde : ${String.format(Locale.US, "%.6f", btcBalance)} BTC", color = Color(0xFF94A3B8), fontSize = 12.sp)
                if (qr == null || address == null) {
                    Text("Chargement de votre adresse Bitcoin...", color = Color(0xFF94A3B8), fontSize = 12.sp)
                } else {
                    Image(qr, contentDescription = "QR code de l'adresse", modifier = Modifier.size(200.dp))
                    Text(address, color = Color.White, fontSize = 12.sp, textAlign = TextAlign.Center)
                    Button(
                        onClick = {
                            clipboardManager.setText(AnnotatedString(address))
                            Toast.makeText(context, "Adresse copiée !", Toast.LENGTH_SHORT).show()
                        },
                        modifier = Modifier.fillMaxWidth().height(46.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF59E0B)),
                        content = copyButtonContent
                    )
                }
                TextButton(onClick = onDismiss, content = closeTextButton)
            }
        }
    }
}
