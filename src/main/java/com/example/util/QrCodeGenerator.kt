/*
 * QR codes from and to bitmaps with ZXing: draws a QR code for a text (the receive dialogs show
 * the wallet address so), reads any supported code from a picked image through BarcodeDecoder,
 * and retries QR alone with a global-histogram binarizer for images the first pass misses.
 */
package com.example.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {

    fun generate(text: String, size: Int = 512): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    fun decodeBarcodeBitmap(bitmap: Bitmap): Result? {
        val pixels = pixelsOf(bitmap)
        // Y = 0.299 R + 0.587 G + 0.114 B, the luminance plane the camera path also feeds in.
        val luma = ByteArray(pixels.size) { i ->
            val p = pixels[i]
            ((299 * (p shr 16 and 0xFF) + 587 * (p shr 8 and 0xFF) + 114 * (p and 0xFF)) / 1000).toByte()
        }
        return BarcodeDecoder.decodeResult(luma, bitmap.width, bitmap.height)
    }

    fun decodeQrBitmap(bitmap: Bitmap): String? = try {
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixelsOf(bitmap))
        QRCodeReader().decode(
            BinaryBitmap(GlobalHistogramBinarizer(source)),
            mapOf(DecodeHintType.TRY_HARDER to true)
        ).text
    } catch (e: Exception) {
        null
    }

    private fun pixelsOf(bitmap: Bitmap): IntArray =
        IntArray(bitmap.width * bitmap.height).also {
            bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
}
