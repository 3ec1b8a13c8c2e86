/*
 * Registration screen. On REGISTER_FORM: the form whose fields SubmitRegistrationLambda sends
 * (account type, language, phone with country, e-mail, names, civil details, address, identity
 * document), the ID photo and profile photo picked from the gallery and shrunk by ImageOptimizer,
 * and a signature pad drawn through detectSignatureStrokes and sent as a PNG data URI. On
 * REGISTER_SUCCESS: the new wallet id, name and phone, and a way on to sign in.
 */
package com.example.ui.screens

import android.graphics.Bitmap
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.mulishFontFamily
import com.example.ui.theme.toofanMainDark
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel
import com.example.util.ImageOptimizer
import com.example.util.OptimizedImage
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

/**
 * Any step other than REGISTER_SUCCESS shows the form, and both views share one scrolling, padded
 * column.
 */
@Composable
fun RegisterAccountScreen(authViewModel: AuthViewModel, authState: AuthUiState) {
    // Because padding comes after verticalScroll, the padding scrolls with the content instead of
    // staying fixed around it.
    Column(
        modifier = Modifier.fillMaxSize().background(toofanMainDark).verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        if (authState.step == AuthStep.REGISTER_SUCCESS) RegisterSuccess(authViewModel, authState)
        else RegisterForm(authViewModel, authState)
    }
}

/**
 * Null client fields from the auth state show as empty text. The button moves the auth flow to the
 * IDENTIFICATION step through updateForm.
 */
@Composable
private fun RegisterSuccess(authViewModel: AuthViewModel, authState: AuthUiState) {
    Icon(Icons.Default.CheckCircle, null, tint = Color(0xFF00E676), modifier = Modifier.size(56.dp))
    Text("Compte créé avec succès", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
    listOf("Wallet ID" to authState.clientWalletId, "Nom" to authState.clientName, "Téléphone" to authState.clientPhone).forEach { (k, v) ->
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(k, color = Color(0xFF94A3B8))
            Text(v.orEmpty(), color = Color.White, fontWeight = FontWeight.Bold)
        }
    }
    Button(
        onClick = { authViewModel.updateForm { it.copy(step = AuthStep.IDENTIFICATION) } },
        modifier = Modifier.fillMaxWidth().height(50.dp),
        colors = authButtonColors()
    ) { Text("Se connecter") }
}

/**
 * Most of the form lives in local remembered state: text and chip values in form, picked images in
 * photos, and the pad's points in signature. Phone and e-mail go through the view model instead.
 * The local values exist only while this form stays in composition.
 */
@Composable
private fun RegisterForm(authViewModel: AuthViewModel, authState: AuthUiState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // These defaults preselect one chip in each of the three choices. Other keys are absent until
    // typed into and read back as "" by v.
    val form = remember { mutableStateMapOf("accountType" to "personal", "language" to "fr", "gender" to "M") }
    val photos = remember { mutableStateMapOf<String, OptimizedImage>() }
    // GetContent returns only a Uri, so this records which slot opened the picker for the result
    // callback to use.
    var photoSlot by remember { mutableStateOf("") }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val slot = photoSlot
        // The slot is captured before the coroutine starts, so the image lands in the slot that
        // was picked. A cancelled pick gives a null uri, and a null result from the optimizer also
        // leaves any earlier photo in place.
        if (uri != null) scope.launch { ImageOptimizer.optimizeImageUri(context, uri)?.let { photos[slot] = it } }
    }
    // The pad keeps a single flat list of points that detectSignatureStrokes appends to; drawing
    // and export both join every consecutive pair.
    val signature = remember { mutableStateListOf<Offset>() }
    // The pad's pixel size is kept so the exported PNG has the same dimensions as the pad and the
    // point offsets map onto it one to one.
    var padSize by remember { mutableStateOf(IntSize.Zero) }
    // Absent keys read as "", so every text argument passed to submitRegistration is non-null.
    fun v(key: String) = form[key].orEmpty()

    Text("Créer un compte", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = mulishFontFamily)
    Choice(form, "accountType", listOf("personal" to "Particulier", "business" to "Entreprise"))
    Choice(form, "language", listOf("fr" to "Français", "en" to "English"))
    // The company field appears only for business accounts. A value typed there stays in form and
    // is still sent if the type is switched back to personal.
    if (v("accountType") == "business") FormField(form, "companyName", "Nom de l'entreprise")
    // This field writes the phone and country into the auth state, which the submit button's
    // enabled check reads.
    PhoneWithCountryField(authViewModel, authState)
    // The e-mail is trimmed on every change, so spaces cannot be typed into it.
    OutlinedTextField(
        value = authState.rawEmail, onValueChange = { e -> authViewModel.updateForm { it.copy(rawEmail = e.trim()) } },
        label = { Text("E-mail (facultatif)") }, singleLine = true, colors = authFieldColors(), modifier = Modifier.fillMaxWidth()
    )
    FormField(form, "firstName", "Prénom")
    FormField(form, "middleName", "Post-nom")
    FormField(form, "lastName", "Nom")
    Choice(form, "gender", listOf("M" to "Homme", "F" to "Femme"))
    FormField(form, "birthDate", "Date de naissance (AAAA-MM-JJ)")
    FormField(form, "maritalStatus", "État civil")
    FormField(form, "nationality", "Nationalité")
    FormField(form, "city", "Ville")
    FormField(form, "address", "Adresse")
    FormField(form, "profession", "Profession")
    FormField(form, "idType", "Type de pièce d'identité")
    FormField(form, "idNumber", "Numéro de la pièce")
    // These slot keys must match the photos["idFront"] and photos["profilePhoto"] lookups at
    // submit.
    listOf("idFront" to "Photo de la pièce (recto)", "profilePhoto" to "Photo de profil").forEach { (slot, label) ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The slot is set before launching, because the result callback reads photoSlot.
            OutlinedButton(onClick = { photoSlot = slot; picker.launch("image/*") }) { Text(label, color = Color.White) }
            // A thumbnail and the optimized size in Ko show once a slot has an image.
            photos[slot]?.let { Image(it.bitmap.asImageBitmap(), label, Modifier.size(48.dp)); Text("${it.sizeKb} Ko", color = Color(0xFF94A3B8)) }
        }
    }
    Text("Signature", color = Color(0xFF94A3B8))
    // The pad records its size on layout and feeds touch input to detectSignatureStrokes.
    // PointMode.Polygon joins consecutive points, so everything drawn appears as one connected
    // line.
    Canvas(
        Modifier.fillMaxWidth().height(140.dp).background(Color.White).border(1.dp, Color(0xFF4A2B62))
            .onSizeChanged { padSize = it }.pointerInput(Unit) { detectSignatureStrokes(signature) }
    ) { drawPoints(signature, PointMode.Polygon, Color.Black, strokeWidth = 4f) }
    // Emptying the list blanks the pad, and signaturePng then sends null.
    TextButton(onClick = { signature.clear() }) { Text("Effacer la signature", color = Color(0xFFFF8599)) }
    authState.error?.let { Text(it, color = Color(0xFFFF8599), fontSize = 13.sp) }
    // The 18 arguments are positional, so their order must match submitRegistration; unpicked
    // photos and an empty pad are sent as null. The button needs non-blank first and last names
    // and a full phone at least six characters longer than the dial code: a 4-character dial code
    // needs a fullPhone of 10 characters.
    Button(
        onClick = {
            authViewModel.submitRegistration(
                v("accountType"), v("language"), v("companyName"), v("firstName"), v("middleName"), v("lastName"),
                v("gender"), v("birthDate"), v("maritalStatus"), v("nationality"), v("city"), v("address"),
                v("profession"), v("idType"), v("idNumber"), photos["idFront"]?.base64Uri, photos["profilePhoto"]?.base64Uri,
                signaturePng(signature, padSize)
            )
        },
        enabled = !authState.isRegistering && v("firstName").isNotBlank() && v("lastName").isNotBlank() &&
            authState.fullPhone.length > authState.selectedCountry.dialCode.length + 5,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        colors = authButtonColors()
    ) {
        // The button is also disabled while registering, so the spinner cannot be tapped again.
        if (authState.isRegistering) CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
        else Text("Créer mon compte")
    }
    TextButton(onClick = { authViewModel.navigateBack() }) { Text("J'ai déjà un compte", color = Color(0xFFA66BE0)) }
}

/**
 * Each keystroke writes straight into the snapshot map, which recomposes the field with the new
 * value.
 */
@Composable
private fun FormField(form: MutableMap<String, String>, key: String, label: String) = OutlinedTextField(
    value = form[key].orEmpty(), onValueChange = { form[key] = it }, label = { Text(label) },
    singleLine = true, colors = authFieldColors(), modifier = Modifier.fillMaxWidth()
)

/**
 * A chip is selected when the map holds its value. Tapping sets that value, and no chip can be
 * deselected to leave the key empty.
 */
@Composable
private fun Choice(form: MutableMap<String, String>, key: String, options: List<Pair<String, String>>) =
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(form[key] == value, { form[key] = value }, { Text(label) }, colors = authChipColors())
        }
    }

/** The signature's stroke drawn black on white at the pad's size, as a PNG data URI; null when empty. */
private fun signaturePng(points: List<Offset>, size: IntSize): String? =
    if (points.size < 2 || size.width == 0 || size.height == 0) null
    else "data:image/png;base64," + signaturePngBase64(points, size, 4f)

/** A signature's strokes ([stroke] px wide) drawn black on white at the pad's size, as a Base64 PNG. */
internal fun signaturePngBase64(points: List<Offset>, size: IntSize, stroke: Float): String {
    // Both sides are raised to at least 1, because Android cannot create a bitmap with a zero
    // side; signaturePng already rules zero out, but this internal function does not depend on
    // that.
    val bitmap = Bitmap.createBitmap(size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // White is filled first so the PNG is not transparent behind the strokes.
    val canvas = android.graphics.Canvas(bitmap).apply { drawColor(android.graphics.Color.WHITE) }
    // No colour is set, so the Paint draws in its default black.
    val paint = android.graphics.Paint().apply { strokeWidth = stroke; isAntiAlias = true }
    // Each consecutive pair of points becomes one line, so 3 points give 2 segments, matching the
    // on-screen Polygon drawing.
    points.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
    // PNG is lossless, so the quality value of 100 has no effect.
    val out = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // NO_WRAP keeps the Base64 text on one line, which the data URI needs.
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}
