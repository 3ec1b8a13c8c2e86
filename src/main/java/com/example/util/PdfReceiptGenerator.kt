/*
 * Turns a rendered receipt bitmap into PDF output, either as a print job sized to a roll of
 * thermal paper or as a one-page PDF in the app cache that is offered through a share chooser. For
 * printing, the layout step of a PrintDocumentAdapter counts the pages, and the write step then
 * draws slices of one private bitmap copy, which is freed in onFinish. For sharing, the receipt is
 * rendered, written and shared, and any failure comes back as null.
 */
package com.example.util

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.print.pdf.PrintedPdfDocument

import androidx.core.content.FileProvider

import com.example.data.local.TransactionEntity

import java.io.File
import java.io.FileOutputStream

import kotlin.math.ceil

object PdfReceiptGenerator {

    /**
     * Convertit le reçu en document d'impression et l'envoie au service d'impression du système.
     * @param paperMm largeur du papier en millimètres
     */
    fun print(context: Context, bitmap: Bitmap, paperMm: Int) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // MediaSize takes thousandths of an inch, so 80 mm gives 80 / 25.4 × 1000 = 3149 after
        // truncation.
        val mediaWidth = (paperMm / 25.4 * 1000.0).toInt()
        
        val ratio = bitmap.height.toDouble() / bitmap.width.toDouble()
        val printWidth = paperMm
        // The page height keeps the bitmap's aspect ratio at the paper width and is rounded up, so
        // a 1:2.5 bitmap on 80 mm paper gives 7875.
        val printHeight = ceil(printWidth * ratio / 25.4 * 1000.0).toInt()
        
        val mediaSize = PrintAttributes.MediaSize("CASHPAY_POS_$paperMm", "CashPay POS $paperMm mm", mediaWidth, printHeight)
        val attributes = PrintAttributes.Builder()
            .setMediaSize(mediaSize)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
            .setResolution(PrintAttributes.Resolution("POS203", "POS 203 dpi", 203, 203))
            .build()

        // Copie propre à l'adaptateur, libérée dans onFinish
        val printableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)

        val adapter = object : PrintDocumentAdapter() {
            // Each layout pass replaces these attributes, and onWrite builds its document from
            // them, so a write always uses the latest layout.
            var attrs: PrintAttributes = attributes
            var pageCount: Int = 1

            override fun onLayout(
                old: PrintAttributes?,
                new: PrintAttributes,
                cancellation: CancellationSignal,
                callback: LayoutResultCallback,
                extras: Bundle?
            ) {
                if (cancellation.isCanceled) {
                    callback.onLayoutCancelled()
                    return
                }

                attrs = new
                // This document only measures the content rectangle and is closed before the
                // layout is reported.
                val pdfDoc = PrintedPdfDocument(context, attrs)

                try {
                    val contentRect = pdfDoc.pageContentRect
                    val contentWidth = contentRect.width()
                    val contentHeight = contentRect.height()

                    if (contentWidth > 0 && contentHeight > 0) {
                        val scaledBitmapHeight = printableBitmap.height.toDouble() * contentWidth / printableBitmap.width
                        // The bitmap is scaled to the content width and cut into slices one page
                        // high. A 576 by 2000 bitmap in a 220 by 700 rectangle becomes about 764
                        // high, which gives 2 pages.
                        pageCount = ceil(scaledBitmapHeight / contentHeight).toInt().coerceAtLeast(1)
                    } else {
                        callback.onLayoutFailed("Format de papier invalide")
                        return
                    }
                } finally {
                    pdfDoc.close()
                }

                val docInfo = PrintDocumentInfo.Builder("CashPay.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pageCount)
                    .build()

                // Every layout is reported as changed content.
                callback.onLayoutFinished(docInfo, true)
            }

            override fun onWrite(
                ranges: Array<out PageRange>,
                destination: ParcelFileDescriptor,
                cancellation: CancellationSignal,
                callback: WriteResultCallback
            ) {
                try {
                    val pdfDoc = PrintedPdfDocument(context, attrs)
                    try {
                        val contentRect = pdfDoc.pageContentRect
                        val contentHeight = contentRect.height()
                        val scale = contentRect.width().toFloat() / printableBitmap.width

                        for (i in 0 until pageCount) {
                            if (cancellation.isCanceled) {
                                callback.onWriteCancelled()
                                return
                            }

                            // PageRange bounds are zero-based and inclusive, and only pages inside
                            // a requested range are drawn.
                            val printCurrent = ranges.any { it.start <= i && i <= it.end }
                            if (printCurrent) {
                                val page = pdfDoc.startPage(i)
                                page.canvas.save()
                                page.canvas.clipRect(contentRect)
                                // Moving the origin up by i content heights brings slice i into
                                // the clipped rectangle. On page 1 of a 700-high rectangle, the
                                // bitmap starts 700 units above the top.
                                page.canvas.translate(contentRect.left.toFloat(), (contentRect.top - (i * contentHeight)).toFloat())
                                page.canvas.scale(scale, scale)
                                page.canvas.drawBitmap(printableBitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
                                page.canvas.restore()
                                pdfDoc.finishPage(page)
                            }
                        }

                        FileOutputStream(destination.fileDescriptor).use { pdfDoc.writeTo(it) }
                    } finally {
                        pdfDoc.close()
                    }
                    callback.onWriteFinished(ranges)
                } catch (e: Exception) {
                    // Any exception while drawing or writing ends the job with a failure message.
                    callback.onWriteFailed("Impression impossible. Réessayez.")
                }
            }

            override fun onFinish() {
                // Only the adapter's copy is recycled, and the caller's bitmap is left alone.
                printableBitmap.recycle()
            }
        }

        printManager.print("Reçu CashPay", adapter, attributes)
    }

    /**
     * Génère le reçu en PDF dans le cache puis le partage ; renvoie null en cas d'échec.
     */
    fun generateAndShareReceiptPdf(context: Context, transaction: TransactionEntity): File? {
        return runCatching {
            val bitmap = PosReceipt.render(context, transaction)
            try {
                // Sharing starts after the file is complete, and the finally block recycles the
                // bitmap even if a step throws.
                generateReceiptPdf(context, bitmap, transaction.reference).also { share(context, it) }
            } finally {
                bitmap.recycle()
            }
        }.getOrNull()
    }

    fun generateReceiptPdf(context: Context, bitmap: Bitmap, reference: String, paperMm: Int = 80): File {
        // Any width other than 58 or 80 mm throws IllegalArgumentException.
        require(paperMm == 58 || paperMm == 80)
        // PDF pages use points at 72 per inch, so 80 mm gives 226 and 58 mm gives 164.
        val printableWidth = (paperMm * 72 / 25.4).toInt()
        // A 576 by 1440 bitmap that is 226 points wide gives 1440 × 226 / 576 = 565.
        val printableHeight = kotlin.math.ceil(bitmap.height.toDouble() * printableWidth / bitmap.width).toInt()
        val dir = File(context.cacheDir, "receipts").apply { mkdirs() }
        // Receipt PDFs older than 86,400,000 ms (24 hours) are deleted, and a null listFiles
        // result skips this step.
        dir.listFiles()?.filter { it.isFile && it.name.startsWith("CashPay_") && it.extension == "pdf" && it.lastModified() < System.currentTimeMillis() - 86_400_000 }?.forEach(File::delete)
        // Disallowed characters become underscores and the name is capped at 80 characters. An
        // empty reference falls back to a fixed word.
        val safe = reference.replace(Regex("[^a-zA-Z0-9_-]"), "_").take(80).ifBlank { "transaction" }
        // createTempFile inserts a unique part, so receipts with the same reference never
        // overwrite each other.
        val file = File.createTempFile("CashPay_${safe}_", ".pdf", dir)
        try {
            PdfDocument().withPdf { pdf ->
                val page = pdf.startPage(PdfDocument.PageInfo.Builder(printableWidth, printableHeight, 1).create())
                page.canvas.drawBitmap(bitmap, null, RectF(0f, 0f, printableWidth.toFloat(), printableHeight.toFloat()), Paint(Paint.FILTER_BITMAP_FLAG))
                pdf.finishPage(page)
                file.outputStream().use(pdf::writeTo)
            }
        } catch (e: Exception) {
            // A partly written file is removed before the error is rethrown.
            file.delete(); throw e
        }
        return file
    }

    fun share(context: Context, file: File) {
        // getUriForFile throws if no provider with this authority covers the file's folder.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.startActivity(Intent(Intent.ACTION_SEND).apply {
            // Setting clipData together with the read-grant flag lets the chosen app open the URI.
            type = "application/pdf"; putExtra(Intent.EXTRA_STREAM, uri); clipData = ClipData.newRawUri("Reçu CashPay", uri); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.let { Intent.createChooser(it, "Partager le reçu CashPay") })
    }
}

/**
 * The document is closed even when the block throws.
 */
private inline fun <T : PdfDocument, R> T.withPdf(block: (T) -> R): R = try { block(this) } finally { close() }
