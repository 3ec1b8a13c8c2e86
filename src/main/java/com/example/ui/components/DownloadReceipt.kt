/*
 * Copies a temporary receipt file to a destination Uri on the IO dispatcher. It toggles the shared
 * busy state and reports failure through the error state. The temporary file is consumed either
 * way.
 */
package com.example.ui.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadReceipt(
    temp: File,
    busy: MutableState<Boolean>,
    context: Context,
    destination: Uri,
    error: MutableState<String?>
) {
    busy.value = true
    try {
        withContext(Dispatchers.IO) {
            // The stream from openOutputStream may be null, so the elvis branch throws. The catch
            // then turns that into the save error.
            context.contentResolver.openOutputStream(destination)?.use { output ->
                temp.inputStream().use { input -> input.copyTo(output) }
            } ?: throw IllegalStateException("Destination indisponible")
        }
    } catch (e: Exception) {
        error.value = "Enregistrement impossible. Réessayez."
    } finally {
        busy.value = false
        // Deletion runs after success or failure alike, so the caller must not reuse temp
        // afterwards.
        temp.delete()
    }
}
