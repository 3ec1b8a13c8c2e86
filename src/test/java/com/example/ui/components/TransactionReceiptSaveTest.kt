/*
 * The receipt dialog's PDF, saved where the user picks, in a test class of its own (a fresh JVM: a
 * preview rendered after another receipt test in the same JVM sometimes never reached the screen).
 * Its helpers are a copy of TransactionReceiptDialogTest's.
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
class TransactionReceiptSaveTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** The transaction whose receipt is open: set by open(). */
    private lateinit var tx: TransactionEntity

    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    @org.junit.After fun close() = activities.forEach { it.close() }

    /**
     * Makes a transfer against the backend stand-in through the app's repository, loads the history
     * into the database as the app does, and opens the dialog on the stored transaction.
     */
    private fun open(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().apply {
        StubBackend.start()
        StubBackend.reset()
        val (amani, bora) = StubBackend.state.accounts
        val dao = CashPayDatabase.getDatabase(this).cashPayDao()
        val repository = CashPayRepository(dao, ApiClient.apiService, application)
        ApiClient.sessionToken = StubBackend.state.openSession(amani)
        tx = runBlocking(Dispatchers.IO) {
            val req = TransferRequest(userId = amani.userId, receiverWalletId = bora.walletId, amount = 25.0, currency = "USD", pin = amani.pin)
            repository.transfer(req).getOrThrow()
            repository.fetchTransactionsApi(amani.userId, 1, 20).getOrThrow()
            dao.getTransactionsList(1).first()
        }
        setContent { TransactionReceiptDialog(tx, onDismiss = {}) }
    }

    /**
     * Waits for state set from a background coroutine; the nudge applies snapshot writes that an
     * earlier test's stalled global snapshot manager in the same sandbox would otherwise hold back.
     */
    private fun await(condition: () -> Boolean) = rule.waitUntil(20_000) { com.example.pumpMainLooper(); Snapshot.sendApplyNotifications(); condition() }

    private fun waitFor(text: String) =
        await { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForPreview() {
        val preview = hasContentDescription("Bordereau ${tx.reference}", substring = true)
        await { rule.onAllNodes(preview or hasText("Aperçu indisponible")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(preview).assertExists()
    }

    private fun printTo(port: Int) {
        waitForPreview()
        rule.onNodeWithText("Ethernet directe", substring = true).performClick()
        rule.onNodeWithText("Adresse IP", substring = true).performTextReplacement("127.0.0.1")
        rule.onNodeWithText("Port").performTextReplacement(port.toString())
        rule.onNodeWithText("Imprimer").performClick()
    }

    @Test
    fun pdfIsSavedWhereTheUserPicksAndTheCopyInTheCacheGoes() {
        val activity = open()
        waitForPreview()
        rule.onNodeWithText("PDF").performClick()
        var picker: ShadowActivity.IntentForResult? = null
        await { picker = shadowOf(activity).nextStartedActivityForResult; picker != null }
        assertEquals("CashPay_${tx.reference}.pdf", picker!!.intent.getStringExtra(Intent.EXTRA_TITLE))
        val target = File(activity.filesDir, "recu.pdf")
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        val receipts = File(activity.cacheDir, "receipts")
        await { target.length() > 0 && receipts.list()!!.isEmpty() }
    }
}
