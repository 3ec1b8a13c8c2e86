/*
 * The dashboard through MainActivity, signed in against the backend stand-in: balances and
 * history, a transfer refused for a wrong PIN then paid with the right one, a contact found by
 * wallet id (and gone from screen after an unknown one), a wallet-PIN change that the next transfer then needs, and signing out.
 */
package com.example

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule val rule = createEmptyComposeRule()

    private val amani get() = StubBackend.state.byPhone("+243810000001")!!

    /** Opens the transfer dialog and goes through recipient, amount and preview to the PIN step. */
    private fun ComposeTestRule.startTransfer() {
        // performScrollTo comes first because the Transférer entry may lie below the visible part
        // of the dashboard, and a click on a node that is off screen would miss.
        onNodeWithText("Transférer").performScrollTo().performClick()
        onNodeWithText("Téléphone ou Wallet ID").performTextInput(amani.walletId)
        onNodeWithText("Montant").performTextInput("10")
        onNodeWithText("CONTINUER").performClick()
        waitForText("Frais : 0.10 USD")
        onNodeWithText("Total débité : 10.10 USD").assertExists()
        onNodeWithText("CONFIRMER").performClick()
    }

    private fun ComposeTestRule.sendWithPin(pin: String) {
        onNodeWithText("Code PIN").performTextInput(pin)
        onNodeWithText("ENVOYER").performClick()
    }

    @Test
    fun dashboardShowsStandInBalancesAndTransactions() {
        val activity = rule.launchMainActivity()
        val me = StubBackend.state.addAccount("+243891234567", "Client Test", "2468", balances = mapOf("USD" to 100.0))
        // A 25 USD transfer from Amani to this account with no fee. The history should show it as
        // incoming ("+ 25.00 USD") with Amani's name.
        StubBackend.state.addTransaction("transfer", 25.0, "USD", 0.0, amani, me)
        rule.passPhoneAndOtp(activity, me)
        rule.typePin("2468")
        rule.waitForText("100.00 USD")
        // No CDF balance was given to the account, so the dashboard shows it as 0.00.
        rule.onNodeWithText("0.00 CDF").assertExists()
        rule.waitForText("+ 25.00 USD")
        rule.onNodeWithText("Amani Kabila").assertExists()
    }

    @Test
    fun transferRefusedForWrongPinThenPaidWithRightPin() {
        val me = rule.signIn().account
        rule.startTransfer()
        rule.sendWithPin("1111")
        rule.waitForText("Code PIN incorrect")
        assertEquals(100.0, me.balance("USD"), 0.001)
        rule.onNodeWithText("100.00 USD").assertExists()

        rule.sendWithPin("2468")
        rule.waitForText("Transfert effectué")
        // The right PIN pays the transfer: 100 − 10.10 (amount plus fee) = 89.90. Amani receives
        // only the 10, so 510 is her seeded balance plus 10.
        assertEquals(89.90, me.balance("USD"), 0.001)
        assertEquals(510.0, amani.balance("USD"), 0.001)
        rule.onNodeWithText("FERMER").performClick()
        // After the dialog closes, the dashboard shows the debited balance.
        rule.waitForText("89.90 USD")
    }

    @Test
    fun contactFoundByWalletIdThenNoneForAnUnknownOne() {
        rule.signIn()
        rule.onNodeWithText("Contacts").performScrollTo().performClick()
        rule.onNodeWithText("Téléphone ou Wallet ID").performTextInput(amani.walletId)
        rule.onNodeWithText("RECHERCHER").performClick()
        rule.waitForText("Amani Kabila")
        rule.onNodeWithText("Wallet ID : ${amani.walletId}").assertExists()

        // The field is now found by the wallet id it holds. performTextReplacement replaces the
        // whole content rather than adding to it.
        rule.onNodeWithText(amani.walletId).performTextReplacement("CP-INCONNU")
        rule.onNodeWithText("RECHERCHER").performClick()
        rule.waitForSubstring("Aucun portefeuille CashPay")
        // After the failed search, the earlier result must be gone, including its send-money
        // action.
        rule.onNodeWithText("Amani Kabila").assertDoesNotExist()
        rule.onNodeWithText("ENVOYER DE L'ARGENT").assertDoesNotExist()
    }

    @Test
    fun changedWalletPinIsTheOneTheNextTransferNeeds() {
        val me = rule.signIn().account
        rule.onNodeWithText("PIN portefeuille").performScrollTo().performClick()
        rule.onNodeWithText("PIN actuel").performTextInput("2468")
        rule.onNodeWithText("Nouveau PIN").performTextInput("1357")
        rule.onNodeWithText("Confirmer").performTextInput("1357")
        rule.onNodeWithText("VALIDER").performClick()
        rule.waitForText("PIN du portefeuille modifié.")
        assertEquals("1357", me.pin)
        rule.onNodeWithText("FERMER").performClick()

        rule.startTransfer()
        rule.sendWithPin("1357")
        rule.waitForText("Transfert effectué")
        // The transfer goes through with the new PIN and debits the same 10.10, from 100 to 89.90.
        assertEquals(89.90, me.balance("USD"), 0.001)
    }

    @Test
    fun signOutClearsTheSessionAndReturnsToIdentification() {
        rule.signIn()
        // Waits for the dashboard to load fully before signing out.
        rule.waitForText("100.00 USD")
        rule.onNodeWithContentDescription("Déconnexion").performClick()
        rule.waitForText("Pas encore de compte ? Créer un compte")
        // After sign-out the stored session row must be gone. The DAO call is a suspend function,
        // hence runBlocking.
        assertNull(runBlocking { CashPayApplication.instance.database.cashPayDao().getSessionOnce() })
    }
}
