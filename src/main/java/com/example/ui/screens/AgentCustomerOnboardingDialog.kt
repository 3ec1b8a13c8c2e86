/*
 * AgentCustomerOnboardingDialog: the form in which an agent opens a CashPay account for a customer,
 * in three steps (identity with the birth date; country, phone and province from the server's
 * options for that country; the customer's signature drawn through detectSignatureStrokes), then
 * the created account (wallet id, phone, first PIN, each to copy). Its fixed pieces are the
 * lambdas of ComposableSingletonsAgentCustomerOnboardingDialogKt.
 */
package com.example.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.example.data.model.AgentRegisterCustomerResponse
import com.example.data.model.ExpressMobileMoneyData
import com.example.data.model.asOptionString
import com.example.ui.screens.ComposableSingletonsAgentCustomerOnboardingDialogKt as Pieces
import com.example.ui.viewmodel.DashboardViewModel
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.launch

/**
 * Guides an agent through three steps and then shows the created account. Step 1 takes names,
 * gender and a birth date that only the date picker can set. Step 2 takes a country, the phone and
 * a province; the provinces are fetched for each country. Step 3 collects signature points from a
 * pad. submit sends every field in one registerAgentCustomer call. On success it fills created,
 * which swaps the whole sheet to copyable account details; on failure it sets error, which enables
 * the retry path. busy blocks a second submit while the call runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgentCustomerOnboardingDialog(viewModel: DashboardViewModel, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    var step by rememberSaveable { mutableStateOf(1) }
    var firstName by rememberSaveable { mutableStateOf("") }
    var lastName by rememberSaveable { mutableStateOf("") }
    var birthDate by rememberSaveable { mutableStateOf("") }
    var gender by rememberSaveable { mutableStateOf("M") }
    var countryCode by rememberSaveable { mutableStateOf("CD") }
    var phone by rememberSaveable { mutableStateOf("") }
    var province by rememberSaveable { mutableStateOf("") }
    var provinces by remember { mutableStateOf<List<String>>(emptyList()) }
    var pickDate by remember { mutableStateOf(false) }
    var pickCountry by remember { mutableStateOf(false) }
    var pickProvince by remember { mutableStateOf(false) }
    // Signature points in drawing order. The pad's drawing, the confirm button's size check and
    // signaturePngBase64 all read this single list, and onSizeChanged keeps padSize in step with
    // it for encoding.
    val points = remember { mutableStateListOf<Offset>() }
    var padSize by remember { mutableStateOf(IntSize.Zero) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var created by remember { mutableStateOf<AgentRegisterCustomerResponse?>(null) }
    // Looked up again from countryCode on each recomposition. Its dialCode prefixes the phone that
    // is sent, and its flag, name and dial code label the step 2 row.
    val country = ExpressMobileMoneyData.getCountry(countryCode)
    // Keyed on countryCode, so picking another country cancels a fetch still in flight, clears the
    // old list at once and loads the new options. On failure the list stays empty.
    LaunchedEffect(countryCode) {
        provinces = emptyList()
        // An entry that is a map holding name uses that value; any other entry, including a map
        // without name, uses asOptionString.
        viewModel.repository.getAgentCustomerOptions(countryCode).onSuccess { r ->
            provinces = r.provinces.orEmpty().map { (it as? Map<*, *>)?.get("name")?.toString() ?: it.asOptionString() }
        }
    }
    // Sets busy and clears the old error before launching, so the confirm button is disabled at
    // once.
    val submit: () -> Unit = {
        busy = true; error = null
        scope.launch {
            // Names are trimmed, and leading zeros of the phone are dropped after the dial code:
            // with dial code D, the input 0812345678 is sent as D812345678. The signature is
            // encoded with the same 3f width used to draw it.
            viewModel.repository.registerAgentCustomer(mapOf(
                "account_type" to "personal", "first_name" to firstName.trim(), "last_name" to lastName.trim(),
                "birth_date" to birthDate, "gender" to gender, "country" to countryCode, "province" to province,
                "phone" to country.dialCode + phone.trim().trimStart('0'), "signature" to signaturePngBase64(points, padSize, 3f),
            )).onSuccess { created = it }.onFailure { error = it.message }
            // Reset after success and failure alike. If the failure has no message, error stays
            // null, so no red text or retry button appears.
            busy = false
        }
    }
    AgentSheet("Nouveau compte Client", Pieces.closeIcon, onClose) {
        // Once created is set, this view replaces the form, and the return below also skips the
        // step header and the busy and error lines.
        val done = created
        if (done != null) {
            Pieces.successIcon()
            Text(done.message ?: "Compte client créé", color = Color(0xFF059669))
            val c = done.customer
            // The three rows pair by index with the three copy icons below, so both lists must
            // keep the same order. A null value shows and copies as an empty string.
            listOf("Wallet ID" to c?.idWallet, "Téléphone" to c?.phone, "PIN initial" to done.pin).forEachIndexed { i, (label, value) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("$label : ${value.orEmpty()}", Modifier.weight(1f), color = Color(0xFF190A28))
                    IconButton({ clipboard.setText(AnnotatedString(value.orEmpty())) },
                        content = listOf(Pieces.copyWalletIdIcon, Pieces.copyPhoneIcon, Pieces.copyPinIcon)[i])
                }
            }
            AgentButton(onClick = onClose, content = Pieces.finishLabel)
            return@AgentSheet
        }
        Row(Modifier.fillMaxWidth().background(Color(0xFF190A28)), verticalAlignment = Alignment.CenterVertically) {
            // Back moves down one step, or closes the dialog on step 1; the entered values are
            // kept.
            IconButton({ if (step > 1) step-- else onClose() }, content = Pieces.backIcon)
            Text("Étape $step sur 3", color = Color.White)
        }
        when (step) {
            1 -> {
                AgentField(firstName, { firstName = it }, { Text("Prénom") })
                AgentField(lastName, { lastName = it }, { Text("Nom") })
                // The change callback ignores typing, so birthDate changes only through the
                // picker's OK button. It is not required to go on.
                AgentField(birthDate, {}, { Text("Date de naissance") }, Pieces.birthDatePlaceholder,
                    trailingIcon = { IconButton({ pickDate = true }, content = Pieces.calendarIcon) })
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    listOf("M" to "Homme", "F" to "Femme").forEach { (k, l) -> FilterChip(gender == k, { gender = k }, label = { Text(l) }) }
                }
                AgentButton("Suivant", firstName.isNotBlank() && lastName.isNotBlank()) { step = 2 }
            }
            2 -> {
                Row(Modifier.fillMaxWidth().clickable { pickCountry = true }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Pieces.countryIcon()
                    Text("${country.flagEmoji} ${country.name} (${country.dialCode})", Modifier.padding(start = 8.dp), color = Color(0xFF190A28))
                    // Picking a country also clears province, because the LaunchedEffect then
                    // replaces the list with the new country's provinces.
                    DropdownMenu(pickCountry, { pickCountry = false }) {
                        ExpressMobileMoneyData.AFRICAN_COUNTRIES.forEach { c ->
                            DropdownMenuItem({ Text("${c.flagEmoji} ${c.name}") }, { countryCode = c.code; province = ""; pickCountry = false })
                        }
                    }
                }
                // Non-digits are stripped as the user types, so the length check below counts
                // digits. The clear icon appears only while the field has text.
                AgentField(phone, { phone = it.filter(Char::isDigit) }, { Text("Téléphone du client") }, Pieces.phonePlaceholder,
                    trailingIcon = if (phone.isEmpty()) null else { { IconButton({ phone = "" }, content = Pieces.clearPhoneIcon) } },
                    keyboardType = KeyboardType.Phone)
                Row(Modifier.fillMaxWidth().clickable { pickProvince = true }.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Pieces.provinceIcon()
                    Text(province.ifEmpty { "Province" }, Modifier.padding(start = 8.dp), color = Color(0xFF190A28))
                    DropdownMenu(pickProvince, { pickProvince = false }) {
                        // Shown while the list is empty (still loading, failed or returned
                        // nothing). It only closes the menu, so province may stay empty.
                        if (provinces.isEmpty()) DropdownMenuItem(Pieces.noProvinceText, { pickProvince = false })
                        provinces.forEach { p -> DropdownMenuItem({ Text(p) }, { province = p; pickProvince = false }) }
                    }
                }
                AgentButton("Suivant", phone.length >= 8) { step = 3 }
                OutlinedButton({ step = 1 }, Modifier.fillMaxWidth(), content = Pieces.previousLabel)
            }
            else -> {
                Text("Signature du client", color = Color(0xFF190A28))
                // pointerInput keyed on Unit keeps one detectSignatureStrokes running for the
                // pad's lifetime, writing into points.
                Canvas(Modifier.fillMaxWidth().height(160.dp).border(1.dp, Color(0xFF7B42AD)).testTag("signature_pad")
                    .onSizeChanged { padSize = it }.pointerInput(Unit) { detectSignatureStrokes(points) }) {
                    points.zipWithNext().forEach { (a, b) -> drawLine(Color(0xFF190A28), a, b, 3f, StrokeCap.Round) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton({ points.clear() }, content = Pieces.clearLabel)
                    // Needs at least two points and no call in flight. Clear empties points, which
                    // disables this button again.
                    Button(submit, enabled = points.size > 1 && !busy, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00E676)),
                        content = Pieces.confirmLabel)
                }
                OutlinedButton({ step = 2 }, Modifier.fillMaxWidth(), content = Pieces.editLabel)
                if (error != null) AgentButton(onClick = { submit() }, content = Pieces.retryLabel)
            }
        }
        if (busy) CircularProgressIndicator()
        error?.let { Text(it, color = Color(0xFFEF4444)) }
    }
    if (pickDate) {
        val dates = rememberDatePickerState()
        DatePickerDialog({ pickDate = false }, confirmButton = {
            TextButton({
                // Material's picker gives UTC midnight of the chosen day, so converting at UTC
                // keeps that calendar date, stored as year-month-day ISO text. If no day is
                // chosen, birthDate is left as it was.
                dates.selectedDateMillis?.let { birthDate = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate().toString() }
                pickDate = false
            }, content = Pieces.okLabel)
        }, dismissButton = { TextButton({ pickDate = false }, content = Pieces.cancelLabel) }) { DatePicker(dates) }
    }
}
