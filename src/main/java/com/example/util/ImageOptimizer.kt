/*
 * Reads an image from a content URI, shrinks it so its longer side is at most a maximum,
 * re-encodes it as JPEG and wraps it in a base64 data URI, all on the IO dispatcher. The URI is
 * opened twice, first to read only the dimensions and then to decode pixels with a sample size
 * derived from them. A precise scale then brings the decoded bitmap down to the limit. Unreadable
 * streams, unknown sizes and any exception give null.
 */
package com.example.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageOptimizer {
    suspend fun optimizeImageUri(context: Context, uri: Uri, maxDimension: Int = 1024, quality: Int = 80): OptimizedImage? = withContext(Dispatchers.IO) {
        try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // Bounds-only decode yields no bitmap; only the sizes in options are used
            val boundsStream = context.contentResolver.openInputStream(uri) ?: return@withContext null
            boundsStream.use { input ->
                BitmapFactory.decodeStream(input, null, options)
            }
            
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            // Non-positive sizes mean the bounds pass could not read an image.
            if (originalWidth <= 0 || originalHeight <= 0) return@withContext null
            
            var inSampleSize = 1
            val maxDim = maxOf(originalWidth, originalHeight)
            if (maxDim > maxDimension) {
                // Integer division floors, so a 3000 px side with limit 1024 gives 2, decoding to
                // about 1500 px; the exact fit is left to the later scale.
                inSampleSize = maxDim / maxDimension
            }
            
            val decodeOptions = BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
                this.inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            
            // A fresh stream is needed because the bounds stream was consumed and closed.
            val scaledBitmap = context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, decodeOptions)
            } ?: return@withContext null
            
            var finalBitmap = scaledBitmap
            // Capped at 1 so small images are never enlarged; 1500x1000 gives ratio 0.683 and a
            // 1024x682 result.
            val resizeRatio = minOf(1f, maxDimension.toFloat() / maxOf(scaledBitmap.width, scaledBitmap.height))
            if (resizeRatio < 1f) {
                val targetWidth = (scaledBitmap.width * resizeRatio).toInt().coerceAtLeast(1)
                val targetHeight = (scaledBitmap.height * resizeRatio).toInt().coerceAtLeast(1)
                finalBitmap = Bitmap.createScaledBitmap(scaledBitmap, targetWidth, targetHeight, true)
            }
            
            val outputStream = ByteArrayOutputStream()
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            val byteArray = outputStream.toByteArray()
            // Truncates, so a 1500-byte JPEG reports 1.
            val sizeKb = byteArray.size / 1024
            // NO_WRAP keeps the base64 on one line so the data URI has no line breaks.
            val base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP)
            val base64Uri = "data:image/jpeg;base64,$base64"
            
            OptimizedImage(uri, finalBitmap, base64Uri, sizeKb)
        } catch (e: Exception) {
            null
        }
    }
}
