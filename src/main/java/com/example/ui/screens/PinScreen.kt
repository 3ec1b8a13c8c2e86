/*
 * PIN step of the sign-in flow: PinScreen shows four PIN slots over CustomKeypad with its
 * biometric key, checks the PIN once four digits are typed, and shows the server's message when it
 * is refused. Also holds a private composable lambda that draws an inline offline warning: a small
 * red Wi-Fi-off icon followed by a French message saying an Internet connection is required to
 * unlock the app, shown when the PIN step opens without a network.
 */
package com.example.ui.screens

import android.net.ConnectivityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.ui.components.CustomKeypad
import com.example.ui.theme.brandPurple
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel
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

@Composable
fun PinScreen(authViewModel: AuthViewModel, authState: AuthUiState, onBiometricClick: () -> Unit) {
    val context = LocalContext.current
    val session by authViewModel.currentSession.collectAsStateWithLifecycle()
    val online = remember { context.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null }
    var pin by remember { mutableStateOf("") }
    // A refused PIN is cleared so the user types it again.
    LaunchedEffect(authState.error) { if (authState.error != null) pin = "" }
    Column(
        modifier = Modifier.fillMaxSize().background(toofanMainDark).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Spacer(Modifier.height(24.dp))
        Text("Code PIN", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = com.example.ui.theme.mulishFontFamily)
        Text(
            "Saisissez votre code PIN pour ${authState.walletId.ifBlank { authState.fullPhone }}",
            color = Color(0xFF94A3B8), fontSize = 14.sp
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            repeat(PIN_LENGTH) { i ->
                Box(
                    Modifier.size(16.dp).background(if (i < pin.length) brandPurple else Color.Transparent, CircleShape)
                        .border(1.5.dp, Color(0xFFA66BE0), CircleShape)
                )
            }
        }
        if (authState.isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 2.dp)
        authState.error?.let { Text(it, color = Color(0xFFFF8599), fontSize = 13.sp) }
        authState.infoMessage?.let { Text(it, color = Color(0xFFA66BE0), fontSize = 13.sp) }
        if (!online) noInternetMessage()
        Spacer(Modifier.weight(1f))
        CustomKeypad(
            isBiometricEnabled = session?.isAuthenticated == true,
            isPinLocked = authState.isLoading,
            onDigitClick = { d ->
                if (pin.length < PIN_LENGTH) pin += d
                if (pin.length == PIN_LENGTH) authViewModel.verifyPin(pin)
            },
            onBackspaceClick = { pin = pin.dropLast(1) },
            onBiometricClick = onBiometricClick
        )
    }
}

private const val PIN_LENGTH = 4
