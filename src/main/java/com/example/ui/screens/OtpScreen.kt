/*
 * OTP screen: on OTP_CHANNEL_SELECT the user picks where the server sends the code (the channels it
 * offered, with the masked phone or e-mail) and asks for it; on OTP_VERIFICATION the user types the
 * code, checks it, or asks for a new one.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel

/**
 * Serves two auth steps from one composable, chosen by whether step is OTP_CHANNEL_SELECT. In the
 * channel step, each row writes selectedOtpChannel through updateForm, and the button calls
 * sendOtp, which takes no argument and so works from state. In the code step, the typed code stays
 * in this composable and reaches the view model only as verifyOtp's argument.
 */
@Composable
fun OtpScreen(authViewModel: AuthViewModel, authState: AuthUiState) {
    val choosing = authState.step == AuthStep.OTP_CHANNEL_SELECT
    // rememberSaveable keeps the typed code across configuration changes.
    var code by rememberSaveable { mutableStateOf("") }
    Column(
        modifier = Modifier.fillMaxSize().background(toofanMainDark).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Text("Vérification", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
        Text(
            if (choosing) "Choisissez où recevoir votre code de vérification." else "Saisissez le code de vérification reçu.",
            color = Color(0xFF94A3B8), fontSize = 14.sp
        )
        authState.infoMessage?.let { Text(it, color = Color(0xFFA66BE0), fontSize = 13.sp) }
        if (choosing) {
            // If no channels were offered, the one already selected is listed, so at least one row
            // shows. "email" shows the masked e-mail, "whatsapp" the masked phone, and any other
            // value is labelled SMS with the masked phone.
            authState.otpChannels.ifEmpty { listOf(authState.selectedOtpChannel) }.forEach { channel ->
                val (label, target) = when (channel) {
                    "email" -> "E-mail" to authState.maskedEmail
                    "whatsapp" -> "WhatsApp" to authState.maskedPhone
                    else -> "SMS" to authState.maskedPhone
                }
                val selected = channel == authState.selectedOtpChannel
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                        .selectable(selected) { authViewModel.updateForm { it.copy(selectedOtpChannel = channel) } }
                ) {
                    // With onClick = null, clicks go to the row's selectable, and the radio only
                    // shows the selection.
                    RadioButton(selected = selected, onClick = null)
                    // listOfNotNull drops a missing target, so the row shows just "E-mail" instead
                    // of "E-mail • target".
                    Text(listOfNotNull(label, target).joinToString(" • "), color = Color.White, modifier = Modifier.padding(start = 8.dp))
                }
            }
        } else {
            // This keeps at most six digits, so pasting "12-34 56 78" stores "123456".
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.filter(Char::isDigit).take(6) },
                label = { Text("Code de vérification") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                colors = authFieldColors(),
                modifier = Modifier.fillMaxWidth()
            )
        }
        authState.error?.let { Text(it, color = Color(0xFFFF8599), fontSize = 13.sp) }
        // Verifying needs at least four digits, so codes of four to six digits can be sent. The
        // channel step only waits for loading to end.
        Button(
            onClick = { if (choosing) authViewModel.sendOtp() else authViewModel.verifyOtp(code) },
            enabled = !authState.isLoading && (choosing || code.length >= 4),
            modifier = Modifier.fillMaxWidth().height(50.dp),
            colors = authButtonColors()
        ) {
            if (authState.isLoading) CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            else Text(if (choosing) "Envoyer le code" else "Vérifier")
        }
        if (!choosing) {
            // The typed code is cleared before a new one is requested, so the field starts empty.
            // The link is disabled while loading.
            TextButton(onClick = { code = ""; authViewModel.sendOtp() }, enabled = !authState.isLoading) {
                Text("Renvoyer le code", color = Color(0xFFA66BE0))
            }
        }
    }
}
