/*
 * The square-branded status card used after a transfer or a failed check: an icon and colour that
 * follow SquareStatusType, a title, a message, optional detail rows and one confirm button. The
 * send dialogs name the button's label confirmText (USDT) or buttonText (BTC); both are accepted.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.ui.theme.MulishFontFamily

/** Back or an outside tap calls onDismiss; nothing is drawn while isOpen is false. */
@Composable
fun CashPaySquareStatusDialog(
    isOpen: Boolean,
    type: SquareStatusType,
    title: String,
    message: String,
    details: List<StatusDetailItem> = emptyList(),
    confirmText: String = "OK",
    buttonText: String = confirmText,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Returning before Dialog removes the whole card from composition while isOpen is false.
    // Nothing here ever sets isOpen, so the caller must set it to false in onDismiss or onConfirm
    // for the card to close.
    if (!isOpen) return
    // The when is an expression with no else branch, so the compiler requires it to cover every
    // SquareStatusType value. The chosen accent then colours the border, the icon circle,
    // highlighted detail values and the button, so one type choice recolours the whole card.
    val (accent, icon) = when (type) {
        SquareStatusType.SUCCESS -> Color(0xFF00E676) to Icons.Default.CheckCircle
        SquareStatusType.INSUFFICIENT_BALANCE -> Color(0xFFF59E0B) to Icons.Default.AccountBalanceWallet
        SquareStatusType.ERROR -> Color(0xFFEF4444) to Icons.Default.Error
        SquareStatusType.WARNING -> Color(0xFFFBBF24) to Icons.Default.Warning
    }
    // Only back or an outside tap reaches onDismiss. The confirm button calls onConfirm instead,
    // so a caller that needs the same cleanup on both paths must do it in both callbacks.
    Dialog(onDismissRequest = onDismiss) {
        // widthIn keeps the card between 280 and 340 dp however long the title or message is. The
        // border takes the accent at half alpha.
        Surface(
            modifier = Modifier.widthIn(min = 280.dp, max = 340.dp),
            shape = RoundedCornerShape(22.dp),
            color = Color(0xFF190A28),
            border = BorderStroke(1.dp, accent.copy(alpha = 0.5f))
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 56 dp circle, tinted with the accent at 0.18 alpha, sits behind a 32 dp
                // icon, which leaves (56 − 32) / 2 = 12 dp of tint on each side.
                Box(
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(accent.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center
                ) {
                    // The accessibility description is the type's declared name, such as SUCCESS,
                    // not translated text.
                    Icon(icon, contentDescription = type.name, tint = accent, modifier = Modifier.size(32.dp))
                }
                Spacer(Modifier.height(12.dp))
                Text(title, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    fontFamily = MulishFontFamily, textAlign = TextAlign.Center)
                Spacer(Modifier.height(6.dp))
                Text(message, color = Color(0xFF94A3B8), fontSize = 12.5.sp,
                    fontFamily = MulishFontFamily, textAlign = TextAlign.Center)
                // The panel and its 12 dp spacer appear only when details has at least one row.
                // With an empty list, the message sits directly above the button's 16 dp spacer.
                if (details.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFF241236)).padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Rows keep the list order, with the label pushed left and the value
                        // pushed right by SpaceBetween.
                        details.forEach { item ->
                            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                                Text(item.label, color = Color(0xFF94A3B8), fontSize = 12.sp)
                                // A highlight row draws its value in the type's accent at 14 sp
                                // bold, so the same row changes colour between a success card and
                                // an error card. Other rows use white at 12 sp semibold.
                                Text(
                                    item.value,
                                    color = if (item.highlight) accent else Color.White,
                                    fontSize = if (item.highlight) 14.sp else 12.sp,
                                    fontWeight = if (item.highlight) FontWeight.Bold else FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // The button calls only onConfirm and never onDismiss, so closing the card after
                // confirming is left to the caller.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.fillMaxWidth().height(46.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = accent)
                ) {
                    // The label is buttonText, which defaults to confirmText, which defaults to
                    // "OK". Passing only one of the two names therefore works, and when both are
                    // passed buttonText wins.
                    Text(buttonText, color = Color.Black, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
