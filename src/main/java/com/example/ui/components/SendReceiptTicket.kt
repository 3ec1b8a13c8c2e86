/*
 * Sends a rendered receipt bitmap to a network printer off the main thread. It reports progress
 * and outcome through caller-owned Compose states. The network dialog state closes only when the
 * send succeeds.
 */
package com.example.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.example.util.NetworkPosPrinter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendReceiptTicket(
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    printNotice: MutableState<String?>,
    image: Bitmap,
    printerIp: MutableState<String>,
    printerPort: MutableState<String>,
    networkOpen: MutableState<Boolean>
) {
    // The busy flag is set and earlier messages are cleared before any work, so the UI never shows
    // a stale result during a send.
    busy.value = true
    error.value = null
    printNotice.value = null
    try {
        withContext(Dispatchers.IO) {
            // A non-numeric port makes toInt throw NumberFormatException, which the catch below
            // reports as an unconfirmed send.
            NetworkPosPrinter.print(image, printerIp.value, printerPort.value.toInt())
        }
        networkOpen.value = false
        printNotice.value = "Ticket envoyé à l’imprimante. Vérifiez la sortie papier avant de réessayer."
    } catch (e: Exception) {
        // Any failure, including one after data was already sent, gets this message, which warns
        // that a retry may print a duplicate.
        error.value = "Envoi non confirmé. Vérifiez le papier et l’adresse ; un nouvel essai peut imprimer un doublon."
    } finally {
        busy.value = false
    }
}
