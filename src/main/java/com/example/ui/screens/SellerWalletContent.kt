/*
 * The seller's wallet badge of a catalogue product card (ProductCardContent).
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The wallet id is shown as given, prefixed with "Wallet".
 */
@Composable
fun SellerWalletContent(walletId: String) {
    Text("Wallet $walletId", color = Color(0xFFA66BE0), fontSize = 11.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
}
