/*
 * Renders a transaction receipt as a black-on-white bitmap sized for 58 mm or 80 mm receipt paper.
 * The public render method lays out a logo, title, optional barcode, reference, labelled rows,
 * amounts and a footer with an optional QR code. It runs the same local draw routine twice: first
 * with no canvas to measure the height, then on a bitmap of exactly that height. The helpers text,
 * block, row and line share one Paint, draw only when given a canvas, and return the next y
 * position, so each call starts where the previous one ended.
 */
package com.example.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.example.R
import com.example.data.local.TransactionEntity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Currency
import java.util.Locale

object PosReceipt {
    fun render(context: Context, tx: TransactionEntity, paperMm: Int = 80): Bitmap {
        // Any other paper size throws IllegalArgumentException before anything is drawn.
        require(paperMm == 58 || paperMm == 80)
        // The width in pixels depends only on the paper size, so for 80 mm the usable width is 576
        // - 2 * 24 = 528.
        val width = if (paperMm == 58) 384 else 576
        val margin = 24f
        val usable = width - margin * 2
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 22f }
        val logo = BitmapFactory.decodeResource(context.resources, R.drawable.cashpay_logo)
        val qrSize = if (paperMm == 58) 136 else 176
        // Both codes encode tx.reference and may be null; the layout then skips them rather than
        // failing.
        val qr = renderCode(tx, BarcodeFormat.QR_CODE, qrSize, qrSize)
        val barcode = renderCode(tx, BarcodeFormat.CODE_128, usable.toInt(), 76)

        // With a null canvas only the layout height is computed.
        fun draw(canvas: Canvas?): Int {
            var y = margin
            val logoW = minOf(usable, 250f)
            // Keeps the logo's aspect ratio. For example, a 500x200 logo drawn 250 wide becomes
            // 100 high.
            val logoH = logo.height * logoW / logo.width
            if (canvas != null) {
                canvas.drawBitmap(
                    logo,
                    null,
                    RectF((width - logoW) / 2, y, (width + logoW) / 2, y + logoH),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
            }
            y += logoH + 18f
            y = text(canvas, paint, "BORDEREAU ORVANTA", margin, y, usable, 19f, bold = true, center = true) + 8f
            // Without a barcode no vertical space is reserved, so the reference moves up directly
            // under the title.
            if (barcode != null) {
                canvas?.drawBitmap(barcode, margin, y, null)
                y += barcode.height + 10f
            }
            y = text(canvas, paint, tx.reference, margin, y, usable, 17f, bold = true, center = true)
            y = line(canvas, paint, y, margin, width)
            y = row(canvas, paint, "Opération", TransactionTypeMapper.getTypeInfo(tx.type).nameFr, y, margin, width, usable, bold = true)
            y = row(canvas, paint, "Statut", status(tx.status), y, margin, width, usable, bold = true)
            y = line(canvas, paint, y, margin, width)

            // Direction is compared case-insensitively. Anything other than "incoming" is treated
            // as outgoing, which drives the fee row, the total label and the counterpart label
            // below.
            val incoming = tx.direction.equals("incoming", true)
            y = text(canvas, paint, money(tx.amount, tx.currency), margin, y, usable, if (paperMm == 58) 26f else 34f, bold = true, center = true)
            y = text(canvas, paint, if (incoming) "" else "SORTIE DE FONDS", margin, y, usable, 18f, center = true)
            y = line(canvas, paint, y, margin, width)

            // If the stored date is not an ISO-8601 instant, the raw string is printed unchanged
            // instead of failing the render.
            val date = runCatching {
                Instant.parse(tx.date).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("", Locale.FRENCH))
            }.getOrDefault(tx.date)
            y = row(canvas, paint, "Date et heure", date, y, margin, width, usable)
            y = row(canvas, paint, "Service / libellé", tx.displayName.ifBlank { tx.title }, y, margin, width, usable)
            y = row(
                canvas,
                paint,
                if (incoming) "Expéditeur / source" else "Bénéficiaire / destination",
                tx.otherUserFullName?.takeIf { it.isNotBlank() } ?: tx.recipient,
                y,
                margin,
                width,
                usable,
            )
            tx.senderWalletId?.takeIf { it.isNotBlank() }?.let {
                y = row(canvas, paint, "Wallet émetteur", it, y, margin, width, usable)
            }
            tx.receiverWalletId?.takeIf { it.isNotBlank() }?.let {
                y = row(canvas, paint, "Wallet destinataire", it, y, margin, width, usable)
            }
            tx.description?.takeIf { it.isNotBlank() }?.let {
                // Long descriptions are cut to 2000 characters, which also bounds the bitmap
                // height.
                y = row(canvas, paint, "Détail", it.take(2000), y, margin, width, usable)
            }
            y = line(canvas, paint, y, margin, width)
            y = row(canvas, paint, "Montant", money(tx.amount, tx.currency), y, margin, width, usable, bold = true)
            // The fee row appears only for outgoing transactions, matching total(), which adds the
            // fee only in that case.
            if (!incoming) y = row(canvas, paint, "Frais", money(tx.fee, tx.currency), y, margin, width, usable)
            // Status matching ignores case. Any status outside these three values counts as
            // unconfirmed.
            val confirmed = tx.status.lowercase(Locale.ROOT) in setOf("completed", "success", "successful")
            y = row(
                canvas,
                paint,
                when {
                    // The unconfirmed case is checked first, so an unconfirmed incoming
                    // transaction never reads as credited.
                    !confirmed -> "Total indiqué (non confirmé)"
                    incoming -> "Total crédité"
                    else -> "Total débité"
                },
                money(total(tx), tx.currency),
                y,
                margin,
                width,
                usable,
                bold = true,
            )
            y = line(canvas, paint, y, margin, width)

            val footerTop = y
            // The QR code sits at the left of the footer, and the footer text column starts 16 px
            // to its right. Without a QR code, the column spans the full usable width.
            if (qr != null) canvas?.drawBitmap(qr, margin, footerTop, null)
            val footerX = if (qr != null) margin + qrSize + 16f else margin
            val footerWidth = width - margin - footerX
            var footerY = block(
                canvas,
                paint,
                "Orvanta",
                footerX,
                footerTop,
                footerWidth,
                19f,
                bold = true,
            ) + 5f
            listOf(
                "Bordereau électronique",
                "Conservez votre référence",
                "",
                "",
                "www.orvanta.example",
            ).forEach {
                footerY = block(canvas, paint, it, footerX, footerY, footerWidth, 15f) + 4f
            }
            // Continues below whichever is taller, the footer text or the QR code, so the two
            // never overlap the next section.
            y = maxOf(footerY, footerTop + (qr?.height ?: 0)) + 10f
            if (!confirmed) {
                y = line(canvas, paint, y, margin, width)
                y = text(canvas, paint, "Ce document ne confirme pas un paiement.", margin, y, usable, 17f, bold = true)
            }
            // Adds 28 px of bottom padding. The conversion to Int truncates, for example 812.6
            // becomes 812.
            return (y + 28f).toInt()
        }

        // The measuring pass needs no canvas. Both passes use the same inputs and the same
        // helpers, so the measured height matches what is drawn.
        val height = draw(null)
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            // A newly created ARGB_8888 bitmap is transparent, so it is filled white before the
            // black content is drawn.
            canvas.drawColor(Color.WHITE)
            draw(canvas)
        }
    }

    /**
     * Outgoing totals include the fee, so amount 100.0 with fee 2.5 gives 102.5. Incoming totals
     * are the amount alone.
     */
    fun total(transaction: TransactionEntity): Double =
        if (transaction.direction.equals("incoming", true)) transaction.amount else transaction.amount + transaction.fee

    fun money(amount: Double, currency: String): String {
        // NaN or infinite amounts print only the currency text.
        if (!amount.isFinite()) return currency
        val code = currency.uppercase(Locale.ROOT)
        // Decimal places come from the uppercased code. BTC uses 8 and USDC/USDT use 6. Otherwise
        // the JDK currency default is used, clamped to at least 0, and an unknown code throws
        // inside runCatching and falls back to 2.
        val scale = when (code) {
            "BTC" -> 8
            "USDC", "USDT" -> 6
            else -> runCatching { Currency.getInstance(code).defaultFractionDigits.coerceAtLeast(0) }.getOrDefault(2)
        }
        // Rounds half-up and appends the currency exactly as passed. For example, 1234.5 with
        // "xof" (0 digits) gives "1235 xof".
        return BigDecimal.valueOf(amount).setScale(scale, RoundingMode.HALF_UP).toPlainString() + " " + currency
    }

    /**
     * Status matching ignores case. Pending or processing states read "EN COURS", and unrecognised
     * statuses are shown uppercased.
     */
    fun status(raw: String): String = when (raw.lowercase(Locale.ROOT)) {
        "success", "completed", "successful" -> ""
        "failed", "error", "rejected", "cancelled", "canceled" -> ""
        "pending", "processing" -> "EN COURS"
        else -> raw.uppercase(Locale.ROOT).ifBlank { "" }
    }

    private fun renderCode(tx: TransactionEntity, format: BarcodeFormat, w: Int, h: Int): Bitmap? = runCatching {
        // A blank reference or one longer than 512 characters aborts encoding, and the function
        // returns null.
        require(tx.reference.isNotBlank() && tx.reference.length <= 512)
        val matrix = MultiFormatWriter().encode(
            tx.reference,
            format,
            w,
            h,
            mapOf(EncodeHintType.MARGIN to if (format == BarcodeFormat.QR_CODE) 4 else 12, EncodeHintType.CHARACTER_SET to "UTF-8"),
        )
        // The encoder may return a matrix of a different size than requested. That case is
        // rejected so that the pixel loop below never reads outside the matrix.
        require(matrix.width == w && matrix.height == h)
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            // Pixel i maps to column i % w and row i / w, which matches the row-major layout
            // setPixels expects with stride w.
            val pixels = IntArray(w * h) { i -> if (matrix[i % w, i / w]) Color.BLACK else Color.WHITE }
            setPixels(pixels, 0, w, 0, 0, w, h)
        }
    }.getOrNull()

    private fun text(
        canvas: Canvas?,
        paint: Paint,
        value: String,
        x: Float,
        y: Float,
        maxWidth: Float,
        size: Float,
        bold: Boolean = false,
        center: Boolean = false,
    ): Float {
        var top = y
        // The Paint is shared, so size and typeface are set before breakText measures. Otherwise
        // widths would be computed with a previous caller's font.
        paint.textSize = size
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, if (bold) Typeface.BOLD else Typeface.NORMAL)
        value.replace('\r', ' ').split(*charArrayOf()).forEach { line ->
            var rest = line
            do {
                // Forcing at least one character per pass guarantees progress even when a single
                // glyph is wider than maxWidth. Because of the do-while, an empty line still
                // consumes one line height.
                val count = paint.breakText(rest, true, maxWidth, null).coerceAtLeast(1).coerceAtMost(rest.length)
                val part = rest.take(count)
                // Text is drawn at its baseline, so one text size is added to the top edge.
                // Centering offsets the line by half of its unused width.
                canvas?.drawText(part, if (center) x + (maxWidth - paint.measureText(part)) / 2f else x, top + size, paint)
                top += size * 1.4f
                rest = rest.drop(count)
            } while (rest.isNotEmpty())
        }
        return top
    }

    private fun line(canvas: Canvas?, paint: Paint, y: Float, margin: Float, width: Int): Float {
        // Draws the rule 12 px below y and returns 16 px below the rule, for 28 px in total.
        val yy = y + 12f
        paint.strokeWidth = 1f
        canvas?.drawLine(margin, yy, width - margin, yy, paint)
        return yy + 16f
    }

    private fun row(
        canvas: Canvas?,
        paint: Paint,
        label: String,
        value: String,
        y: Float,
        margin: Float,
        width: Int,
        usable: Float,
        bold: Boolean = false,
    ): Float {
        val gap = 14f
        // Labels take 39% of the usable width, followed by a 14 px gap. At 80 mm that gives labels
        // 205.92 px and values 308.08 px starting at x = 243.92.
        val labelWidth = usable * 0.39f
        val valueX = margin + labelWidth + gap
        // The label and value start at the same y and wrap independently. The row ends 12 px below
        // the taller of the two.
        val leftBottom = block(canvas, paint, label, margin, y, labelWidth, 17f)
        val rightBottom = block(
            canvas,
            paint,
            value.ifBlank { "" },
            valueX,
            y,
            width - margin - valueX,
            19f,
            bold,
            right = true,
        )
        return maxOf(leftBottom, rightBottom) + 12f
    }

    private fun block(
        canvas: Canvas?,
        paint: Paint,
        value: String,
        x: Float,
        y: Float,
        maxWidth: Float,
        size: Float,
        bold: Boolean = false,
        right: Boolean = false,
    ): Float {
        var top = y
        paint.textSize = size
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, if (bold) Typeface.BOLD else Typeface.NORMAL)
        value.replace('\r', ' ').split(*charArrayOf()).forEach { line ->
            var rest = line
            do {
                val count = paint.breakText(rest, true, maxWidth, null).coerceAtLeast(1).coerceAtMost(rest.length)
                // Prefer breaking at the last space that fits.
                val split = if (count < rest.length) rest.lastIndexOf(' ', count) else -1
                val part = rest.take(if (split > 0) split else count)
                // Right alignment places each line's end at x + maxWidth.
                canvas?.drawText(part, if (right) x + maxWidth - paint.measureText(part) else x, top + size, paint)
                top += size * 1.35f
                // Leading spaces are trimmed so that the wrapped line starts flush with the column
                // edge.
                rest = rest.drop(if (split > 0) split else count).trimStart()
            } while (rest.isNotEmpty())
        }
        return top
    }
}
