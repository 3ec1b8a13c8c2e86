/*
 * Shows a receipt preview dialog for one transaction and offers saving it as a PDF, sharing it,
 * printing through the system service and sending it straight to a network printer. A
 * LaunchedEffect renders the preview bitmap off the main thread whenever the transaction, paper
 * width or retry counter changes, and every output path reuses that bitmap. The composable owns
 * all state as remembered holders and passes them to the private helpers, which change them from
 * coroutines on the composition scope. A shared busy flag keeps exports one at a time: it is set
 * before work starts and cleared by the helper, or for saves by the document-picker callback, so
 * the buttons stay disabled until the temporary PDF has been copied or discarded.
 */
package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.example.data.local.TransactionEntity
import com.example.util.NetworkPosPrinter
import com.example.util.PdfReceiptGenerator
import com.example.util.PosReceipt
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun TransactionReceiptDialog(
    transaction: TransactionEntity,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Paper width in millimetres, default 80; the chips only ever set 58 or 80, and any change
    // restarts the preview rendering.
    val paperMm = rememberSaveable { mutableIntStateOf(80) }
    // Only the retry button bumps this counter; it exists as an effect key, so the same
    // transaction and width can be rendered again after a failure.
    val attempt = remember { mutableIntStateOf(0) }
    // Bitmap, error and busy use plain remember, so after the activity is recreated the preview is
    // rendered again from scratch.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val busy = remember { mutableStateOf(false) }
    val networkOpen = remember { mutableStateOf(false) }
    val printerIp = rememberSaveable { mutableStateOf("") }
    // The port is kept as text so the field can be edited freely; it is only parsed when enabling
    // or running the network print.
    val printerPort = rememberSaveable { mutableStateOf("9100") }
    val printNotice = remember { mutableStateOf<String?>(null) }
    // Holds the absolute path of the temporary PDF while the save picker is open; being saveable,
    // it survives recreation so the launcher callback can still find the file.
    val downloadPath = rememberSaveable { mutableStateOf<String?>(null) }
    // The callback takes the path and clears it before doing anything else, so a later result
    // cannot reuse the same file.
    val download = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri: Uri? ->
        val path = downloadPath.value
        val source = path?.let(::File)
        downloadPath.value = null
        if (uri != null && source != null) {
            // Busy stays true here until copyReceiptTo has finished copying and deleted the
            // source.
            scope.launch { copyReceiptTo(source, busy, context, uri, error) }
        } else {
            // Picker cancelled: drop the temporary PDF and release the busy state.
            source?.delete()
            busy.value = false
        }
    }

    // A change to any key cancels a running render and starts a new one.
    LaunchedEffect(transaction, paperMm.intValue, attempt.intValue) {
        // Clearing both values first shows the spinner instead of a stale preview and hides the
        // retry button.
        bitmap.value = null
        error.value = null
        try {
            bitmap.value = withContext(Dispatchers.Default) {
                renderReceiptBitmap(context, transaction, paperMm)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = "Le bordereau n’a pas pu être préparé."
        }
    }
    // While the network dialog is open the early return at the end of this block means the main
    // Dialog is not composed at all.
    if (networkOpen.value) {
        AlertDialog(
            onDismissRequest = { if (!busy.value) networkOpen.value = false },
            title = { Text("Envoyer vers l’imprimante Wi-Fi/Ethernet") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Connectez le téléphone au réseau de l’imprimante. Le ticket sera envoyé directement à l’adresse indiquée, sans confirmation de réception matérielle.")
                    OutlinedTextField(
                        value = printerIp.value,
                        onValueChange = { printerIp.value = it },
                        label = { Text("Adresse IP de l’imprimante") },
                        enabled = !busy.value,
                        singleLine = true,
                    )
                    OutlinedTextField(
                        value = printerPort.value,
                        onValueChange = { printerPort.value = it.filter(Char::isDigit).take(5) },
                        label = { Text("Port") },
                        enabled = !busy.value,
                        singleLine = true,
                    )
                    if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                    error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                }
            },
            confirmButton = {
                TextButton(
                    enabled = !busy.value && printerIp.value.isNotBlank() && (printerPort.value.toIntOrNull() ?: 0) in 1..65535,
                    onClick = {
                        val image = bitmap.value
                        if (image != null && !busy.value) {
                            scope.launch { printOverNetwork(busy, error, printNotice, image, printerIp, printerPort, networkOpen) }
                        }
                    },
                ) { Text("Imprimer") }
            },
            dismissButton = {
                TextButton(enabled = !busy.value, onClick = { networkOpen.value = false; error.value = null }) { Text("Fermer") }
            },
        )
        return
    }
    // Outside taps and back presses are ignored while busy.
    Dialog(onDismissRequest = { if (!busy.value) onDismiss() }) {
        Surface(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.94f),
            shape = MaterialTheme.shapes.large,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text("Bordereau CashPay · POS", style = MaterialTheme.typography.titleMedium)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(58, 80).forEach { mm ->
                        FilterChip(
                            selected = paperMm.intValue == mm,
                            onClick = { paperMm.intValue = mm },
                            enabled = !busy.value,
                            label = { Text("$mm mm") },
                        )
                    }
                }
                // weight(1f) gives the preview whatever height the controls leave, and the scroll
                // lets a tall receipt be read in full.
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
                    contentAlignment = Alignment.TopStart,
                ) {
                    bitmap.value?.let { image ->
                        Image(
                            bitmap = image.asImageBitmap(),
                            contentDescription = "Bordereau ${transaction.reference}. " +
                                "${PosReceipt.status(transaction.status)}. " +
                                "${PosReceipt.money(transaction.amount, transaction.currency)}. ${transaction.date}",
                            modifier = Modifier.fillMaxWidth().aspectRatio(image.width.toFloat() / image.height),
                        )
                    } ?: if (error.value == null) CircularProgressIndicator() else Text("Aperçu indisponible")
                }
                error.value?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
                // Retry is offered only when rendering failed; export errors leave the bitmap in
                // place, so they do not show it.
                if (error.value != null && bitmap.value == null) {
                    TextButton(onClick = { attempt.intValue += 1 }) { Text("Réessayer") }
                }
                if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                // Every output action needs a rendered bitmap and no export in progress.
                val enabled = bitmap.value != null && !busy.value
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(
                        modifier = Modifier.weight(1f),
                        enabled = enabled,
                        onClick = { exportReceipt(scope, busy, bitmap, context, download, transaction, error, paperMm, downloadPath, share = false) },
                    ) { Text("PDF") }
                    Button(
                        modifier = Modifier.weight(1f),
                        enabled = enabled,
                        onClick = { exportReceipt(scope, busy, bitmap, context, download, transaction, error, paperMm, downloadPath, share = true) },
                    ) { Text("Partager") }
                }
                OutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    onClick = {
                        bitmap.value?.let { image ->
                            runCatching { PdfReceiptGenerator.print(context, image, paperMm.intValue) }
                                .onFailure { error.value = "Service d’impression indisponible." }
                        }
                    },
                ) { Text("Imprimante USB, Bluetooth ou Wi‑Fi") }
                TextButton(modifier = Modifier.fillMaxWidth(), enabled = enabled, onClick = { networkOpen.value = true }) {
                    Text("Imprimante Wi‑Fi / Ethernet directe")
                }
                // The notice is set by a successful network send and stays visible after the
                // network dialog closes.
                printNotice.value?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                TextButton(modifier = Modifier.fillMaxWidth(), enabled = !busy.value, onClick = onDismiss) { Text("Fermer") }
            }
        }
    }
}

private fun exportReceipt(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    bitmap: MutableState<Bitmap?>,
    context: Context,
    download: ManagedActivityResultLauncher<String, Uri?>,
    transaction: TransactionEntity,
    error: MutableState<String?>,
    paperMm: MutableIntState,
    downloadPath: MutableState<String?>,
    share: Boolean,
) {
    // Ignores a request while another export runs or before a preview exists.
    if (busy.value) return
    val image = bitmap.value ?: return
    scope.launch {
        busy.value = true
        error.value = null
        try {
            // The PDF is written on the IO dispatcher from the already rendered bitmap, at the
            // current paper width.
            val file = withContext(Dispatchers.IO) { generateReceiptFile(context, image, transaction, paperMm) }
            if (share) PdfReceiptGenerator.share(context, file)
            else {
                // The path is stored before the picker opens so the callback can find the file; a
                // non-null path also makes the finally block leave busy set.
                downloadPath.value = file.absolutePath
                // Characters outside letters, digits, underscore and hyphen become underscores and
                // the name is capped at 60 characters, so reference "TX 12/34" gives
                // "CashPay_TX_12_34.pdf".
                download.launch("CashPay_${transaction.reference.replace(Regex("[^a-zA-Z0-9_-]"), "_").take(60)}.pdf")
            }
        } catch (e: Exception) {
            // If launching the picker failed after the path was stored, the temporary file is
            // deleted here and the path cleared, which lets finally release busy.
            downloadPath.value?.let { File(it).delete() }
            downloadPath.value = null; error.value = "Export impossible. Réessayez."
        } finally {
            // While a save location is pending, the launcher callback releases the busy state.
            if (downloadPath.value == null) {
                busy.value = false
            }
        }
    }
}

/**
 * Sends the preview bitmap to the entered address and reports the result through the notice or
 * error state.
 */
private suspend fun printOverNetwork(
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    notice: MutableState<String?>,
    image: Bitmap,
    printerIp: MutableState<String>,
    printerPort: MutableState<String>,
    networkOpen: MutableState<Boolean>,
) {
    busy.value = true
    error.value = null
    // Trimming and parsing happen inside runCatching, so a port that fails to parse is reported
    // like a failed connection.
    runCatching { NetworkPosPrinter.print(image, printerIp.value.trim(), printerPort.value.trim().toInt()) }
        .onSuccess { notice.value = "Ticket envoyé à l’imprimante. L’état exact du papier dépend de l’appareil réseau ou du spooler d’impression associé."; networkOpen.value = false }
        .onFailure { error.value = "Connexion ou envoi impossible. Vérifiez l’adresse IP, le port et le réseau Wi‑Fi/Ethernet." }
    // Busy is cleared whether the send succeeded or failed.
    busy.value = false
}

/**
 * Copies the temporary PDF to the document the user picked, then always deletes the source and
 * releases busy, even when the copy fails.
 */
private suspend fun copyReceiptTo(source: File, busy: MutableState<Boolean>, context: Context, target: Uri, error: MutableState<String?>) {
    runCatching {
        withContext(Dispatchers.IO) {
            // Opened in "w" mode; a null stream is turned into an exception so it is reported
            // through the same failure message.
            source.inputStream().use { input -> context.contentResolver.openOutputStream(target, "w")?.use(input::copyTo) ?: throw IllegalStateException("target") }
        }
    }.onFailure { error.value = "Enregistrement du PDF impossible." }
    source.delete()
    busy.value = false
}
