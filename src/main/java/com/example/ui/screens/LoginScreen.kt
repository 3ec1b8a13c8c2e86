/*
 * Sign-in screen (IDENTIFICATION step): the user picks phone or wallet id, types the phone with its
 * country or the wallet id, and continues to the OTP step; a link opens the registration form.
 * Also holds what the registration form reuses: PhoneWithCountryField, the country-prefixed phone
 * input, and the field, chip and button colours of the sign-in screens' dark background.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.data.model.CountryDto
import com.example.data.model.ExpressMobileMoneyData
import com.example.ui.theme.brandPurple
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthMethod
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel

/**
 * Draws the identification step of sign-in on a dark, scrolling column. Every edit goes through
 * authViewModel.updateForm with a copy function over AuthUiState, so the form lives in the view
 * model and only the country menu's open flag is local. The method chips choose the input: the
 * phone branch keeps the whole number, dial code included, in fullPhone, and the wallet branch
 * keeps walletId. Continue calls submitIdentification once that input looks complete and nothing
 * is loading. The link only moves the step to REGISTER_FORM.
 */
@Composable
fun LoginScreen(authViewModel: AuthViewModel, authState: AuthUiState) {
    val byPhone = authState.authMethod == AuthMethod.PHONE
    // A phone is ready once fullPhone is more than five characters longer than the dial code, so
    // it needs at least six local digits. With "+243" (four characters), "+243" plus six digits
    // passes and "+243" plus five digits does not. A wallet id needs only one non-blank character.
    val ready = if (byPhone) authState.fullPhone.length > authState.selectedCountry.dialCode.length + 5 else authState.walletId.isNotBlank()
    Column(
        modifier = Modifier.fillMaxSize().background(toofanMainDark).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Image(painterResource(R.drawable.cashpay_logo_white), "CashPay", Modifier.width(120.dp).height(34.dp))
        Text("Connexion", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
        Text("Identifiez-vous avec votre numéro de téléphone ou votre Wallet ID.", color = Color(0xFF94A3B8), fontSize = 14.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each chip changes only authMethod, so the other mode's value stays in state and
            // reappears when the user switches back.
            FilterChip(byPhone, { authViewModel.updateForm { it.copy(authMethod = AuthMethod.PHONE) } }, { Text("Téléphone") }, colors = authChipColors())
            FilterChip(!byPhone, { authViewModel.updateForm { it.copy(authMethod = AuthMethod.WALLET_ID) } }, { Text("Wallet ID") }, colors = authChipColors())
        }
        if (byPhone) {
            PhoneWithCountryField(authViewModel, authState)
        } else {
            // The text is trimmed on every keystroke, so surrounding spaces never reach walletId.
            OutlinedTextField(
                value = authState.walletId,
                onValueChange = { v -> authViewModel.updateForm { it.copy(walletId = v.trim()) } },
                label = { Text("Wallet ID") },
                singleLine = true,
                colors = authFieldColors(),
                modifier = Modifier.fillMaxWidth()
            )
        }
        authState.error?.let { Text(it, color = Color(0xFFFF8599), fontSize = 13.sp) }
        // The button is disabled while a request runs, so a second tap can't send the
        // identification twice.
        Button(
            onClick = { authViewModel.submitIdentification() },
            enabled = ready && !authState.isLoading,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            colors = authButtonColors()
        ) {
            // While loading, the spinner takes the label's place and the button keeps its size.
            if (authState.isLoading) CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            else Text("Continuer")
        }
        // Only the step changes; the method, the country and the typed values stay in state.
        TextButton(
            onClick = { authViewModel.updateForm { it.copy(step = AuthStep.REGISTER_FORM) } },
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) { Text("Pas encore de compte ? Créer un compte", color = Color(0xFFA66BE0)) }
    }
}

/** Country button (flag and dial code, with the catalogue's countries) followed by the local number. */
@Composable
internal fun PhoneWithCountryField(authViewModel: AuthViewModel, authState: AuthUiState) {
    // The current dial code is stripped from fullPhone for display and put back in front of every
    // edit made here.
    val dial = authState.selectedCountry.dialCode
    // This is plain remember, not saved state, so the menu closes if the screen is recreated.
    var open by remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Box {
            // 56.dp matches the default minimum height of Material 3 outlined text fields, so the
            // button lines up with the number field.
            OutlinedButton(onClick = { open = true }, modifier = Modifier.height(56.dp)) {
                Text("${authState.selectedCountry.flagEmoji} $dial", color = Color.White)
            }
            DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                ExpressMobileMoneyData.AFRICAN_COUNTRIES.forEach { c ->
                    DropdownMenuItem(
                        text = { Text("${c.flagEmoji} ${c.name} (${c.dialCode})") },
                        onClick = {
                            open = false
                            authViewModel.updateForm {
                                // This swaps the prefix and keeps the local digits. With dial
                                // "+243" and fullPhone "+243812345", choosing "+242" gives
                                // "+242812345". If the old code isn't there, the whole value
                                // follows the new code.
                                it.copy(selectedCountry = CountryDto(c.code, c.name, c.dialCode), fullPhone = c.dialCode + it.fullPhone.removePrefix(dial))
                            }
                        }
                    )
                }
            }
        }
        // The field shows only the local part. Each edit keeps the digits, drops leading zeros and
        // prepends the dial code, so typing "0812 345" stores "+243812345".
        OutlinedTextField(
            value = authState.fullPhone.removePrefix(dial),
            onValueChange = { v -> authViewModel.updateForm { it.copy(fullPhone = dial + v.filter(Char::isDigit).trimStart('0')) } },
            label = { Text("Numéro de téléphone") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            colors = authFieldColors(),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * These are the field colours for the dark background; OtpScreen uses them for its code field.
 */
@Composable
internal fun authFieldColors() = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White, unfocusedTextColor = Color.White,
    focusedLabelColor = Color(0xFFA66BE0), unfocusedLabelColor = Color(0xFF94A3B8),
    focusedBorderColor = brandPurple, unfocusedBorderColor = Color(0xFF4A2B62)
)

/**
 * Unselected chip labels are white so they stay readable on the dark background.
 */
@Composable
internal fun authChipColors() = FilterChipDefaults.filterChipColors(
    labelColor = Color.White, selectedContainerColor = brandPurple, selectedLabelColor = Color.White
)

/**
 * Disabled buttons get a muted purple fill and grey content instead of the default disabled
 * colours.
 */
@Composable
internal fun authButtonColors() = ButtonDefaults.buttonColors(
    containerColor = brandPurple, disabledContainerColor = Color(0xFF4A2B62), disabledContentColor = Color(0xFF94A3B8)
)
