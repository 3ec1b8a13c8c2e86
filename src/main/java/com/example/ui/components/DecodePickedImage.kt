/*
 * Loads an image from a content URI in two passes. The first pass reads only the bounds to choose
 * a power-of-two sample size, and the second decodes a downsampled ARGB bitmap. The barcode
 * decoder is tried before the QR decoder, then the Compose states are updated on the main
 * dispatcher and exactly one scan callback fires. Every path, including exceptions, clears
 * isAnalyzingImage.
 */
package com.example.ui.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.example.util.QrCodeGenerator
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes a picked image for a QR code or barcode and reports the outcome on the main thread.
 */
suspend fun decodePickedImage(
    context: Context,
    uri: Uri,
    onBarcodeScanned: ((String) -> Unit)?,
    onQrScanned: (String) -> Unit,
    onDismissRequest: () -> Unit,
    isAnalyzingImage: MutableState<Boolean>,
    scannedResult: MutableState<String>,
    imageAnalysisError: MutableState<String>
) {
    try {
        val stream = context.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The bounds pass consumes this stream, which is why the full decode opens the URI a
        // second time.
        stream?.use { BitmapFactory.decodeStream(it, null, options) }
        // Downsample large images so the longest side stays at most 2048 px
        var inSampleSize = 1
        val maxDim = maxOf(options.outWidth, options.outHeight)
        // For a 5000 px longest side, 5000/2 is 2500 and 5000/4 is 1250, so inSampleSize becomes
        // 4. Unknown bounds leave it at 1.
        while (maxDim / inSampleSize > 2048) {
            inSampleSize *= 2
        }
        val decodeOpts = BitmapFactory.Options().apply {
            this.inSampleSize = inSampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val bitmap = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, decodeOpts)
        }
        if (bitmap == null) {
            withContext(Dispatchers.Main) {
                isAnalyzingImage.value = false
                imageAnalysisError.value = "Impossible de charger l'image sélectionnée."
            }
            return
        }

        // The Result is kept because its format decides which callback runs; the QR fallback
        // yields only text.
        val barcodeResult: Result? = QrCodeGenerator.decodeBarcodeBitmap(bitmap)
        val data = barcodeResult?.text ?: QrCodeGenerator.decodeQrBitmap(bitmap)
        bitmap.recycle()

        withContext(Dispatchers.Main) {
            isAnalyzingImage.value = false
            if (!data.isNullOrBlank()) {
                scannedResult.value = data
                // Only a barcode-decoder hit outside QR and Data Matrix goes to onBarcodeScanned,
                // and only when that callback is given. QR fallback hits go to onQrScanned.
                val isExtra = barcodeResult != null &&
                    barcodeResult.barcodeFormat !in listOf(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX) &&
                    onBarcodeScanned != null
                if (isExtra) {
                    onBarcodeScanned!!.invoke(data)
                } else {
                    onQrScanned(data)
                }
                // The dialog is dismissed only after a successful read; on failure it stays open
                // and shows the error.
                onDismissRequest()
            } else {
                imageAnalysisError.value =
                    "Aucun code détecté sur cette capture. " +
                        "Assurez-vous que le QR code ou code-barres est net et visible."
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            isAnalyzingImage.value = false
            imageAnalysisError.value =
                "Erreur de lecture : ${e.localizedMessage ?: "Image non supportée"}"
        }
    }
}
