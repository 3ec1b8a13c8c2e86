/*
 * Deposit, withdrawal and exchange through MainActivity, signed in against the backend stand-in:
 * a mobile-money deposit credited once the stand-in reports it completed, one it refuses, a PayPal
 * one that opens the stand-in's payment page, a withdrawal previewed then confirmed, and an exchange at the stand-in's rate.
 */
package com.example

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FundsTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Fills the deposit form with M-Pesa and a mobile-money number, then submits. Callers wait for
     * the result themselves.
     */
    private fun ComposeTestRule.depositByMobileMoney(amount: String) {
        onNodeWithText("Dépôt").performScrollTo().performClick()
        onNodeWithText("Montant").performTextInput(amount)
        onNodeWithText("M-Pesa (Vodacom)").performClick()
        onNodeWithText("Numéro Mobile Money").performTextInput("0812345678")
        onNodeWithText("Déposer").performClick()
    }

    @Test
    fun mobileMoneyDepositIsCreditedOnceCompletedAndAnOverCeilingOneRefused() {
        val me = rule.signIn().account
        rule.depositByMobileMoney("50")
        rule.waitForText("Dépôt confirmé. Ton portefeuille a été crédité.")
        assertEquals(150.0, me.balance("USD"), 0.001)

        rule.onNodeWithText("Montant").performTextInput("000")
        rule.onNodeWithText("Déposer").performScrollTo().performClick()
        rule.waitForSubstring("Montant supérieur au plafond de dépôt")
        // A refused deposit must leave the balance unchanged at 150.
        assertEquals(150.0, me.balance("USD"), 0.001)
    }

    @Test
    fun payPalDepositOpensThePaymentPage() {
        rule.signIn()
        rule.onNodeWithText("Dépôt").performScrollTo().performClick()
        rule.onNodeWithText("PayPal").performClick()
        rule.onNodeWithText("Montant").performTextInput("25")
        rule.onNodeWithText("Déposer").performClick()
        rule.waitForSubstring("Lien de paiement")
        // Robolectric records the intents the app starts instead of opening them. This reads the
        // one the PayPal deposit started.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        val page = opened.data!!
        assertEquals(Uri.parse(StubBackend.start()).port, page.port)
        assertTrue(page.path!!.startsWith("/pay/paypal/PAYPAL"))
    }

    @Test
    fun withdrawalPreviewThenConfirmDebitsAmountPlusFee() {
        val me = rule.signIn().account
        rule.onNodeWithText("Retrait").performScrollTo().performClick()
        // The withdrawal first asks for a country, then moves on to the amount and number form.
        rule.onNodeWithText("RD Congo").performClick()
        rule.onNodeWithText("Continuer").performClick()
        rule.onNodeWithText("Montant").performTextInput("20")
        rule.onNodeWithText("Numéro +243").performTextInput("0812345678")
        rule.onNodeWithText("Voir le devis").performClick()
        // Fee of 0.4 on 20 USD, so the total debit is 20.4.
        rule.waitForText("Frais : 0.4 USD")
        rule.onNodeWithText("Total débité : 20.4 USD").assertExists()
        rule.onNodeWithText("Code PIN").performTextInput("2468")
        rule.onNodeWithText("Confirmer le retrait").performClick()
        rule.waitForText("Retrait effectué")
        // 100 − 20.4 = 79.6 once the withdrawal is confirmed with the right PIN.
        assertEquals(79.6, me.balance("USD"), 0.001)
    }

    @Test
    fun exchangeConvertsAtTheStandInRate() {
        val me = rule.signIn().account
        rule.onNodeWithText("Échange").performScrollTo().performClick()
        // Waits until the rate line has loaded before entering an amount.
        rule.waitForSubstring("1 USD = ")
        rule.onNodeWithText("Montant en USD").performTextInput("10")
        rule.onNodeWithText("Code PIN").performTextInput("2468")
        rule.onNodeWithText("Échanger").performClick()
        rule.waitForSubstring("Échange effectué")
        assertEquals(90.0, me.balance("USD"), 0.001)
        assertEquals(28_500.0, me.balance("CDF"), 0.001)
    }
}
