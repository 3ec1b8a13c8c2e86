/*
 * Bitcoin and USDT from the dashboard, through MainActivity, the view model, the repository and
 * the backend stand-in: a BTC send, a recipient read from a picked QR image, a USDT send above
 * the balance, the receive addresses, the deposits list, and the error and pending outcomes; and
 * the BTC send dialog alone, leaving a USD amount unconverted while no live rate is known.
 */
package com.example.ui.screens

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.data.model.UsdtDepositItem
import com.example.signIn
import com.example.waitForText
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.CryptoRoutes
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class CryptoDialogsTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * These getters read StubBackend.state on each access, so they see the state in force when
     * they are called, not the state at construction.
     */
    private val state get() = StubBackend.state
    /**
     * The BTC wallet address of the account with this seeded phone number, used as the in-app
     * recipient.
     */
    private val otherBtcAddress get() = CryptoRoutes.wallet(state, state.byPhone("+243820000002")!!).btcAddress

    /**
     * Scrolls the dashboard entry into view, taps it and waits for the dialog's title.
     */
    private fun open(entry: String, title: String) {
        rule.onNodeWithText(entry).performScrollTo().performClick()
        rule.waitForText(title)
    }

    /**
     * Fields are found by position among all nodes that accept text in the tree. In these dialogs
     * index 0 is the recipient and index 1 is the amount.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    /** The keypad sits below the fold of the scrolling send dialogs. */
    private fun typePin(pin: String) = pin.forEach { rule.onNodeWithTag("keypad_digit_$it").performScrollTo().performClick() }

    /**
     * Waits for the 0.050000 BTC balance, so the wallet has loaded before typing. It then selects
     * the BTC unit, so the amount is entered in bitcoin.
     */
    private fun fillBtcSend(address: String, amount: String, pin: String) {
        open("Envoi BTC", "Envoyer BTC")
        rule.waitForText("0.050000 BTC")
        field(0).performTextInput(address)
        rule.onNodeWithText("BTC (₿)").performClick()
        field(1).performTextInput(amount)
        typePin(pin)
        rule.onNodeWithText("Confirmer l'envoi BTC").performScrollTo().performClick()
    }

    @Test
    fun btcSendWithRightPinLowersBalanceAndShowsReference() {
        val s = rule.signIn()
        fillBtcSend(otherBtcAddress, "0.01", "2468")
        rule.waitForText("Transfert BTC Réussi")
        rule.onNodeWithText(state.transactions.last().reference).assertExists()
        assertEquals(0.05 - 0.01 - CryptoRoutes.BTC_FEE, CryptoRoutes.wallet(state, s.account).btc, 1e-9)
        rule.onNodeWithText("Terminer").performClick()
        open("Envoi BTC", "Envoyer BTC")
        // Reopening the dialog must show the lowered balance, to six decimals.
        rule.waitForText("0.039990 BTC")
    }

    @Test
    fun btcWrongPinErrorCloses() {
        val s = rule.signIn()
        // 1357 is not the account's PIN 2468, so the server refuses the send.
        fillBtcSend(otherBtcAddress, "0.01", "1357")
        rule.waitForText("Code PIN Invalide")
        rule.onNodeWithText("Fermer").performClick()
        // After "Fermer", both the error and the send dialog must be gone, and the wallet still
        // holds its full 0.05.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Code PIN Invalide")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Envoyer BTC").assertDoesNotExist()
        assertEquals(0.05, CryptoRoutes.wallet(state, s.account).btc, 1e-9)
    }

    @Test
    fun usdAmountIsNotConvertedWithoutALiveRate() {
        var sent: Double? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().use { screen ->
            screen.get().setContent {
                // The dialog is composed alone with fixed arguments, and the callback records any
                // amount it is given.
                SendBtcDialog(true, 0.05, 0.0, false, null, false, null, onDismiss = {}) { _, amount, _ -> sent = amount }
            }
            field(0).performTextInput("bc1qexternaladdress0000000000000000000")
            // 100 is typed without selecting the BTC unit. Confirming must then not call back, so
            // sent stays null.
            field(1).performTextInput("100")
            typePin("2468")
            rule.onNodeWithText("Confirmer l'envoi BTC").performScrollTo().performClick()
            // Lets the click's handling finish before the activity is closed and sent is checked.
            rule.waitForIdle()
        }
        assertNull(sent)
    }

    @Test
    fun addressFromPickedQrImageFillsRecipient() {
        val s = rule.signIn()
        // The QR holds a bitcoin: URI with an amount. The test expects the address from it to fill
        // the recipient.
        val matrix = QRCodeWriter().encode("bitcoin:$otherBtcAddress?amount=0.002", BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Each set matrix cell becomes a black pixel and each other cell a white one.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("picked", ".png").also { ImageIO.write(image, "png", it) }
        open("Envoi BTC", "Envoyer BTC")
        rule.onNodeWithContentDescription("QR").performClick()
        rule.onNodeWithText("Importer une image").performClick()
        val activity = shadowOf(s.activity)
        // Delivers the PNG file as the result of the picker that "Importer une image" started.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        rule.waitForText(otherBtcAddress)
        rule.onNodeWithText("Importer une image").assertDoesNotExist()
    }

    /**
     * Waits for the 100.0000 USDT balance before typing, then sends with the account's PIN.
     */
    private fun fillUsdtSend(address: String, amount: String) {
        open("Envoi USDT", "Envoyer des USDT")
        rule.waitForText("100.0000 USDT")
        field(0).performTextInput(address)
        field(1).performTextInput(amount)
        typePin("2468")
        rule.onNodeWithText("Confirmer le transfert USDT").performScrollTo().performClick()
    }

    @Test
    fun usdtSendAboveBalanceShowsInsufficientBalance() {
        val s = rule.signIn()
        // 150 exceeds the 100 USDT balance, so the server refuses and the balance stays 100.
        fillUsdtSend("TXexternalAddress000000000000000", "150")
        rule.waitForText("Solde insuffisant")
        assertEquals(100.0, CryptoRoutes.wallet(state, s.account).usdt, 1e-9)
    }

    @Test
    fun usdtSendToOutsideAddressIsPending() {
        val s = rule.signIn()
        fillUsdtSend("TXexternalAddress000000000000000", "40")
        rule.waitForText("Transfert TRON en cours")
        // The 40 USDT leave the wallet right away, 100 − 40 = 60, while the transfer to the
        // outside address is reported as pending.
        assertEquals(60.0, CryptoRoutes.wallet(state, s.account).usdt, 1e-9)
    }

    @Test
    fun receiveDialogsShowTheUsersAddresses() {
        val s = rule.signIn()
        open("Réception BTC", "Recevoir BTC")
        rule.waitForText(CryptoRoutes.wallet(state, s.account).btcAddress)
        rule.onNodeWithText("Fermer").performClick()
        open("Réception USDT", "Recevoir des USDT")
        rule.onNodeWithText("Générer mon adresse").performClick()
        rule.waitUntil(10_000) { CryptoRoutes.wallet(state, s.account).tronAddress != null }
        rule.waitForText(CryptoRoutes.wallet(state, s.account).tronAddress!!)
    }

    @Test
    fun depositsListShowsReceivedUsdt() {
        val s = rule.signIn()
        CryptoRoutes.wallet(state, s.account).deposits +=
            UsdtDepositItem(1, "25.000000", "ab12cd34ef56ab12cd34ef56", "confirmed", 1, 1, "2026-01-05T10:00:00Z")
        open("Dépôts USDT", "Dépôts USDT reçus")
        rule.waitForText("+25.000000 USDT")
        rule.onNodeWithText("Confirmé · 1/1").assertExists()
    }
}
