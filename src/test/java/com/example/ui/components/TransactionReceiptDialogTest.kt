/*
 * The receipt dialog of a transaction saved in the app's database, under Robolectric: printed to the printer stand-in at 58 and
 * 80 mm (an ESC/POS raster 384 or 576 dots wide, of the receipt's height, whose codes read back the
 * reference), the PDF shared through the FileProvider, and the error a wrong printer port gives.
 */
package com.example.ui.components

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.ShadowPdfDocument
import com.example.data.local.CashPayDatabase
import com.example.data.local.TransactionEntity
import com.example.util.BarcodeDecoder
import com.example.util.PosReceipt
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.printer.PrinterStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowPdfDocument::class])
class TransactionReceiptDialogTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val tx = TransactionEntity(
        title = "Transfert", recipient = "Marie K.", amount = 25.0, currency = "USD", type = "TR",
        date = "2026-12-16T21:00:00Z", status = "completed", reference = "CP-2026-000123", direction = "outgoing",
        displayKind = "user", displayName = "Marie K.", displayAvatar = null, displayIcon = null, fee = 0.5,
        createdAt = "2026-12-16T21:00:00Z", otherUserFullName = "Marie Kabila", otherUserProfilePhoto = null,
        description = null, senderWalletId = "W1", receiverWalletId = "W2",
    )

    /** Opens the dialog on the transaction as the app keeps it: saved in, and read back from, the database. */
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    @org.junit.After fun close() = activities.forEach { it.close() }

    private fun open(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().apply {
        val dao = CashPayDatabase.getDatabase(this).cashPayDao()
        val saved = runBlocking(Dispatchers.IO) { dao.insertTransaction(tx); dao.getTransactionsList(1).first() }
        setContent { TransactionReceiptDialog(saved, onDismiss = {}) }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForPreview() = rule.waitUntil(10_000) {
        rule.onAllNodesWithContentDescription("Bordereau ${tx.reference}", substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun printTo(port: Int) {
        waitForPreview()
        rule.onNodeWithText("Ethernet directe", substring = true).performClick()
        rule.onNodeWithText("Adresse IP", substring = true).performTextReplacement("127.0.0.1")
        rule.onNodeWithText("Port").performTextReplacement(port.toString())
        rule.onNodeWithText("Imprimer").performClick()
    }

    @Test
    fun receiptPrintsAt58And80mmWithItsReference() {
        PrinterStandIn().use { printer ->
            val activity = open()
            for ((mm, width) in listOf(58 to 384, 80 to 576)) {
                rule.onNodeWithText("$mm mm").performClick()
                printTo(printer.port)
                rule.waitUntil(10_000) { rule.onAllNodesWithText("Imprimer").fetchSemanticsNodes().isEmpty() }
                val (dots, luma) = raster(printer.nextJob()!!)
                assertEquals(width, dots)
                assertEquals(PosReceipt.render(activity, tx, mm).height, luma.size / dots)
                assertEquals(tx.reference, BarcodeDecoder.decode(luma, dots, luma.size / dots))
            }
        }
    }

    @Test
    fun pdfIsWrittenAndSharedThroughTheFileProvider() {
        val activity = open()
        waitForPreview()
        rule.onNodeWithText("Partager").performClick()
        var chooser: Intent? = null
        rule.waitUntil(10_000) { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.example.fileprovider", uri.authority)
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertTrue(it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).matches(Regex("CashPay_CP-2026-000123_.*\\.pdf")))
            assertTrue(it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }

    @Test
    fun wrongPrinterPortGivesTheDialogError() {
        val closedPort = ServerSocket(0).use { it.localPort }
        open()
        printTo(closedPort)
        waitFor("Connexion ou envoi impossible")
    }

    /** Dot width and luminance (black 0, white 255) of the GS v 0 raster bands of a print job. */
    private fun raster(job: ByteArray): Pair<Int, ByteArray> {
        val luma = ByteArrayOutputStream()
        var i = 0
        var dots = 0
        while (i < job.size) {
            assertEquals(listOf(0x1D, 0x76, 0x30, 0), (0..3).map { job[i + it].toInt() })
            val bytesPerRow = (job[i + 4].toInt() and 255) or (job[i + 5].toInt() and 255 shl 8)
            val rows = (job[i + 6].toInt() and 255) or (job[i + 7].toInt() and 255 shl 8)
            i += 8
            for (b in i until i + bytesPerRow * rows) for (bit in 7 downTo 0) luma.write(if (job[b].toInt() shr bit and 1 == 1) 0 else 255)
            i += bytesPerRow * rows
            dots = bytesPerRow * 8
        }
        return dots to luma.toByteArray()
    }
}
