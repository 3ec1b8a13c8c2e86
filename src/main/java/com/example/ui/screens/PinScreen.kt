/*
 * Holds a private composable lambda that draws an inline offline warning: a small red Wi-Fi-off
 * icon followed by a French message saying an Internet connection is required to unlock the app.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val noInternetMessage = @Composable {
    // CenterVertically keeps the 16 dp icon level with the middle of the text block when the
    // message wraps onto several lines.
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's tint is a deeper red than the text colour, so the icon stands out against the
        // lighter message.
        Icon(
            imageVector = Icons.Default.WifiOff,
            contentDescription = "Non connecté",
            modifier = Modifier.size(16.dp),
            tint = Color(0xFFFF4868)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // An 11 sp font with a 14 sp line height keeps the long message compact as it wraps in the
        // width left after the icon and spacer.
        Text(
            text = "Vous n'êtes pas connecté à Internet. Une connexion est obligatoire pour déverrouiller l'application.",
            color = Color(0xFFFF8599),
            fontSize = 11.sp,
            fontFamily = com.example.ui.theme.mulishFontFamily,
            lineHeight = 14.sp
        )
    }
}
