/*
 * Decodes a barcode from a grayscale luminance buffer with ZXing, trying both polarities in each
 * of four orientations. decodeResult checks the dimensions, then for each quarter turn wraps the
 * buffer in a luminance source and tries the plain image, then the inverted one. If both fail, it
 * rotates the bytes 90° clockwise and swaps width and height before the next turn. decode only
 * returns the text of that result. A new reader is built on every call, so calls share no state.
 */
package com.example.util

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * Moteur de decodage QR/barcode base sur ZXing.
 * Supporte QR, DataMatrix, EAN, UPC, Code128, Code39 et ITF.
 */
object BarcodeDecoder {

    /**
     * @param data donnees de luminance (canal Y), sans padding
     * @return le texte decode, ou null
     */
    fun decode(data: ByteArray, width: Int, height: Int): String? =
        decodeResult(data, width, height)?.text

    fun decodeResult(data: ByteArray, width: Int, height: Int): Result? {
        // Dimensions must be positive and the buffer must hold at least width*height bytes. Bytes
        // past that are ignored, because the source reads from offset 0.
        if (width <= 0 || height <= 0 || data.size < width * height) return null

        val reader = MultiFormatReader()
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to formats,
            DecodeHintType.TRY_HARDER to true,
        )
        reader.setHints(hints)

        // Essais : image brute et inversee, sur quatre orientations via rotation des octets
        var src = data
        var w = width
        var h = height

        // This allows at most eight decode attempts: four orientations, each plain and inverted.
        repeat(4) {
            val source = PlanarYUVLuminanceSource(src, w, h, 0, 0, w, h, false)
            for (inverted in listOf(false, true)) {
                try {
                    val bitmap = BinaryBitmap(HybridBinarizer(if (inverted) source.invert() else source))
                    // This return leaves decodeResult itself, not just the repeat lambda, so the
                    // first successful attempt ends the search.
                    return reader.decodeWithState(bitmap)
                } catch (e: NotFoundException) {
                    // essai suivant
                } finally {
                    // Runs after every attempt, including a successful one, so no hint or state
                    // from one attempt carries into the next.
                    reader.reset()
                }
            }
            // 90 deg clockwise rotation
            val rotated = ByteArray(w * h)
            for (r in 0 until h) {
                for (c in 0 until w) {
                    // Pixel (r, c) moves to row c, column h-1-r of an image that is h wide. For
                    // example, with w=3 and h=2, pixel (0,0) lands at index 1, top right.
                    rotated[c * h + (h - r - 1)] = src[r * w + c]
                }
            }
            src = rotated
            val t = w; w = h; h = t
        }
        return null
    }

    /**
     * Passed as the POSSIBLE_FORMATS hint, so the reader looks only for these symbologies.
     */
    val formats = listOf(
        BarcodeFormat.QR_CODE,
        BarcodeFormat.DATA_MATRIX,
        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
        BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF,
    )
}
