/*
 * Turns an ARGB pixel array into ESC/POS raster bit-image commands written to a stream. Rows go
 * out in bands of up to 128, each with a GS v 0 header giving bytes per row and row count as
 * low/high byte pairs, then packed 1-bit data. Each pixel becomes luma, is blended over white by
 * alpha and is thresholded.
 */
package com.example.util

import java.io.OutputStream

object EscPosRaster {
    fun write(output: OutputStream, width: Int, height: Int, pixels: IntArray) {
        // Both allowed widths are multiples of 8, so width / 8 bytes cover a row exactly.
        require(width in setOf(384, 576) && height > 0 && pixels.size == width * height)
        output.write(byteArrayOf())
        val bytesPerRow = width / 8
        val chunkHeight = 128
        // Raster bit image (GS v 0), sent in bands of at most 128 rows
        for (top in 0 until height step chunkHeight) {
            val rows = minOf(chunkHeight, height - top)
            // E.g. width 576 gives 72, 0; a last band of 40 rows gives 40, 0.
            output.write(byteArrayOf(0x1D, 0x76, 0x30, 0, bytesPerRow.toByte(), (bytesPerRow shr 8).toByte(), rows.toByte(), (rows shr 8).toByte()))
            val data = ByteArray(bytesPerRow * rows)
            for (y in 0 until rows) for (x in 0 until width) {
                val c = pixels[(top + y) * width + x]
                val a = c ushr 24 and 255
                val luma = ((c ushr 16 and 255) * 299 + (c ushr 8 and 255) * 587 + (c and 255) * 114) / 1000
                // Blend onto white by alpha, then threshold to a black dot
                val flattened = (luma * a + 255 * (255 - a)) / 255
                // The leftmost pixel is the high bit: x = 9 sets 0x40 in byte 1 of the row.
                if (flattened < 170) data[y * bytesPerRow + x / 8] = (data[y * bytesPerRow + x / 8].toInt() or (0x80 ushr (x % 8))).toByte()
            }
            output.write(data)
        }
        output.write(byteArrayOf())
        output.flush()
    }
}
