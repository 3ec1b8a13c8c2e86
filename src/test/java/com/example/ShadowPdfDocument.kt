/*
 * Stand-in for the platform's PDF engine, which Robolectric doesn't bring (PdfDocument's natives
 * do nothing there, so every document reads as closed): pages are accepted on a plain canvas and
 * writeTo writes an empty PDF skeleton. Tests load it with @Config(shadows = [ShadowPdfDocument::class]).
 */
package com.example

import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @Implementation fun nativeCreateDocument(): Long = 1

    @Implementation fun nativeFinishPage(document: Long) = Unit

    @Implementation fun nativeClose(document: Long) = Unit

    @Implementation fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) = out.write("%PDF-1.4\n%%EOF\n".toByteArray())

    companion object {
        @JvmStatic @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1
    }
}
