/*
 * Profile installation step: after the OTP check the user's profile is fetched and installed on
 * this device. The screen waits for it, then shows the avatar (or the initial), the wallet id and
 * the phone; when the server says the profile is ready it continues to the PIN, else it offers to
 * try again.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel

/**
 * Draws the installation step from isLoading, error and profileInstallation in AuthUiState. It
 * shows either a wait, the profile with Retry, or the ready profile with Continue, which only
 * moves the step to PIN_ENTRY. The screen starts no load itself; loadProfileInstallation is called
 * only from Retry.
 */
@Composable
fun ProfileInstallScreen(authViewModel: AuthViewModel, authState: AuthUiState) {
    val profile = authState.profileInstallation
    Column(
        modifier = Modifier.fillMaxSize().background(toofanMainDark).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically)
    ) {
        Text("Installation du profil", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
        // The spinner also shows while neither a profile nor an error exists, so the screen isn't
        // blank before the first result.
        if (authState.isLoading || (profile == null && authState.error == null)) {
            CircularProgressIndicator(color = brandPurple)
            Text("Installation de votre profil sur cet appareil…", color = Color(0xFF94A3B8), fontSize = 14.sp)
        }
        if (profile != null) {
            Box(Modifier.size(88.dp).clip(CircleShape).background(brandPurple), contentAlignment = Alignment.Center) {
                // The url is used only when the avatar is present and available. Otherwise the
                // circle shows the first character of walletId, or "?" when it is blank.
                val url = profile.avatar?.takeIf { it.available }?.url
                if (url != null) AsyncImage(model = url, contentDescription = "Avatar", modifier = Modifier.fillMaxSize())
                else Text(authState.walletId.take(1).ifBlank { "?" }, color = Color.White, fontSize = 32.sp)
            }
            // Profile values win; the sign-in values in state fill in when they are null.
            Text(profile.walletId ?: authState.walletId, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(profile.phone ?: authState.fullPhone, color = Color(0xFF94A3B8), fontSize = 14.sp)
            if (!profile.ready) Text("Votre profil est encore en préparation.", color = Color(0xFFF59E0B), fontSize = 13.sp)
        }
        authState.error?.let { Text(it, color = Color(0xFFFF8599), fontSize = 13.sp) }
        // Retry shows when nothing is loading, the profile isn't ready, and there is a not-ready
        // profile or an error to show.
        if (!authState.isLoading && profile?.ready != true && (profile != null || authState.error != null)) {
            Button(
                onClick = { authViewModel.loadProfileInstallation() },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                colors = authButtonColors()
            ) { Text("Réessayer") }
        }
        // A null profile makes ready == true false, and Retry needs ready != true, so Continue and
        // Retry never show together.
        if (profile?.ready == true) {
            Button(
                onClick = { authViewModel.updateForm { it.copy(step = AuthStep.PIN_ENTRY) } },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                colors = authButtonColors()
            ) { Text("Continuer") }
        }
    }
}
