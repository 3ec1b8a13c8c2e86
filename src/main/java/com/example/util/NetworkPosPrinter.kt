/*
 * Sends a receipt bitmap to a receipt printer on the network: raw TCP (port 9100 by default in the
 * dialog), the image as an ESC/POS raster through EscPosRaster. The work runs on the IO dispatcher,
 * so callers on the main thread may use it; every failure is thrown to the caller.
 */
package com.example.util

import android.graphics.Bitmap
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkPosPrinter {
    suspend fun print(image: Bitmap, host: String, port: Int) = withContext(Dispatchers.IO) {
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, port), 5_000)
            EscPosRaster.write(socket.getOutputStream().buffered(), image.width, image.height, pixels)
        }
    }
}
