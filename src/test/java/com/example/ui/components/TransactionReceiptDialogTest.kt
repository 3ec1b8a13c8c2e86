/*
 * The receipt dialog of a transfer made against the backend stand-in and kept in the app's
 * database: printed to the printer stand-in at 58 and 80 mm (an ESC/POS raster 384 or 576 dots
 * wide, of the receipt's height, whose codes read back the reference), the PDF shared through the
 * FileProvider and saved where the user picks, and the error a wrong printer port gives.
 */
package com.example.ui.components

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.example.ShadowPdfDocument
import com.example.data.local.CashPayDatabase
import com.example.data.local.TransactionEntity
import com.example.data.model.TransferRequest
import com.example.data.remote.ApiClient
import com.example.data.repository.CashPayRepository
import com.example.util.BarcodeDecoder
import com.example.util.PosReceipt
import com.example.waitForSubstring
import java.io.ByteArrayOutputStream
import java.io.File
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
import org.robolectric.shadows.ShadowActivity
import stubs.backend.StubBackend
import stubs.printer.PrinterStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowPdfDocument::class])
class TransactionReceiptDialogTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** The transaction whose receipt is open: set by open(). */
    private lateinit var tx: TransactionEntity

    /**
     * Holds the controller of every activity that open() builds, so that close() can tear each one
     * down after its test.
     */
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    @org.junit.After fun close() = activities.forEach { it.close() }

    /**
     * Makes a transfer against the backend stand-in through the app's repository, loads the history
     * into the database as the app does, and opens the dialog on the stored transaction.
     */
    private fun open(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().apply {
        StubBackend.start()
        StubBackend.reset()
        // The first two seeded accounts: amani sends the 25 USD and bora receives it.
        val (amani, bora) = StubBackend.state.accounts
        val dao = CashPayDatabase.getDatabase(this).cashPayDao()
        val repository = CashPayRepository(dao, ApiClient.apiService, application)
        // The session token is opened for amani, so the repository's transfer and history calls
        // below run as the sender.
        ApiClient.sessionToken = StubBackend.state.openSession(amani)
        // runBlocking on Dispatchers.IO runs the repository and DAO calls off the test's main
        // thread and blocks until tx is known, because the dialog set just below needs it.
        tx = runBlocking(Dispatchers.IO) {
            val req = TransferRequest(userId = amani.userId, receiverWalletId = bora.walletId, amount = 25.0, currency = "USD", pin = amani.pin)
            repository.transfer(req).getOrThrow()
            // This loads page 1 of 20 items of the history into the database. Without it, the DAO
            // would have no row for the transfer just made.
            repository.fetchTransactionsApi(amani.userId, 1, 20).getOrThrow()
            // The first row of page 1 is taken as the transfer just made. The reset backend holds
            // no other transfer for amani.
            dao.getTransactionsList(1).first()
        }
        // Content is set only after tx is assigned, because the dialog receives that entity.
        setContent { TransactionReceiptDialog(tx, onDismiss = {}) }
    }

    /**
     * Waits for state set from a background coroutine; the nudge applies snapshot writes that an
     * earlier test's stalled global snapshot manager in the same sandbox would otherwise hold back.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(20_000) { com.example.pumpMainLooper(); Snapshot.sendApplyNotifications(); condition() }

    /**
     * Waits for either the preview image, whose content description carries the reference, or the
     * "Aperçu indisponible" fallback, and then asserts the preview. A failed render therefore
     * fails at once instead of running out the 20 s wait.
     */
    private fun waitForPreview() {
        val preview = hasContentDescription("Bordereau ${tx.reference}", substring = true)
        await { rule.onAllNodes(preview or hasText("Aperçu indisponible")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(preview).assertExists()
    }

    /**
     * Expects the preview to be shown first, then picks the direct Ethernet connection to loopback
     * on the given port and prints.
     */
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
                // The loop waits until no node reads "Imprimer" before it reads the job. Without
                // this wait, nextJob could be asked for before the dialog has sent anything.
                await { rule.onAllNodesWithText("Imprimer").fetchSemanticsNodes().isEmpty() }
                val (dots, luma) = raster(printer.nextJob()!!)
                assertEquals(width, dots)
                // The row count is luma.size / dots. For example, 576 dots and 576 × 900 luma
                // bytes give 900 rows, which must equal the height PosReceipt renders for the same
                // tx and width.
                assertEquals(PosReceipt.render(activity, tx, mm).height, luma.size / dots)
                // The barcode printed in the raster must decode back to the transaction reference.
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
        // Polls until the dialog starts an activity. nextStartedActivity consumes what it returns,
        // so the result is kept in chooser.
        await { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        // The started intent wraps the share intent in EXTRA_INTENT, and that inner intent carries
        // the PDF's content URI in EXTRA_STREAM.
        val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            .getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.example.fileprovider", uri.authority)
        // Querying the URI through the resolver goes to the FileProvider, which answers with the
        // OpenableColumns display name and size of the shared file.
        activity.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertTrue(it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)).matches(Regex("CashPay_${tx.reference}_.*\\.pdf")))
            assertTrue(it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }

    @Test
    fun pdfIsSavedWhereTheUserPicksAndTheCopyInTheCacheGoes() {
        val activity = open()
        waitForPreview()
        rule.onNodeWithText("PDF").performClick()
        var picker: ShadowActivity.IntentForResult? = null
        // The "PDF" button starts an activity for result. The test polls for it the same way it
        // polls for the share chooser.
        await { picker = shadowOf(activity).nextStartedActivityForResult; picker != null }
        // The suggested name is CashPay_<reference>.pdf, with nothing after the reference, unlike
        // the shared file's name.
        assertEquals("CashPay_${tx.reference}.pdf", picker!!.intent.getStringExtra(Intent.EXTRA_TITLE))
        val target = File(activity.filesDir, "recu.pdf")
        // Answers the picker with a file URI inside filesDir, standing for the place the user
        // chose.
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        val receipts = File(activity.cacheDir, "receipts")
        // Passes only once the chosen file has content and the cache's receipts directory is
        // empty. list() is non-null only if that directory exists.
        await { target.length() > 0 && receipts.list()!!.isEmpty() }
    }

    @Test
    fun wrongPrinterPortGivesTheDialogError() {
        // ServerSocket(0) binds a free port and the use block closes it right away, so connecting
        // to that port is expected to be refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        open()
        printTo(closedPort)
        rule.waitForSubstring("Connexion ou envoi impossible")
    }

    /** Dot width and luminance (black 0, white 255) of the GS v 0 raster bands of a print job. */
    private fun raster(job: ByteArray): Pair<Int, ByteArray> {
        // Each band starts with an 8-byte header: GS v 0, mode 0, then bytes-per-row and row
        // count, each little-endian. The band's bitmap follows the header.
        val luma = ByteArrayOutputStream()
        var i = 0
        var dots = 0
        while (i < job.size) {
            // Every band must start with exactly this header, so any other command in the job
            // fails the test.
            assertEquals(listOf(0x1D, 0x76, 0x30, 0), (0..3).map { job[i + it].toInt() })
            // For example, bytes 0x48 and 0x00 give 72 bytes per row, which is 576 dots.
            val bytesPerRow = (job[i + 4].toInt() and 255) or (job[i + 5].toInt() and 255 shl 8)
            val rows = (job[i + 6].toInt() and 255) or (job[i + 7].toInt() and 255 shl 8)
            i += 8
            // Bits are read most significant first. A set bit is a black dot and becomes 0, and a
            // clear bit becomes 255, so the luma has one byte per dot.
            for (b in i until i + bytesPerRow * rows) for (bit in 7 downTo 0) luma.write(if (job[b].toInt() shr bit and 1 == 1) 0 else 255)
            i += bytesPerRow * rows
            // The width comes from the last band, so the result assumes every band is equally
            // wide.
            dots = bytesPerRow * 8
        }
        return dots to luma.toByteArray()
    }
}
