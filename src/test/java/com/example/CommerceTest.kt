/*
 * Commerce through MainActivity, signed in against the backend stand-in: a scanned product code
 * quoted then paid with the PIN (seller credited, stock lowered), a code the stand-in doesn't know,
 * the catalogue, a basket of two articles refused with a wrong PIN, then paid in one sale, and a
 * basket of two sellers' articles refused.
 */
package com.example

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.ScanRoutes
import stubs.backend.StubBackend

/**
 * Each test reads stock and balances from StubBackend.state. The buyer starts at 100 USD and the
 * seller at 50 USD, as the unchanged-balance checks show.
 */
@RunWith(RobolectricTestRunner::class)
class CommerceTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * first throws if no product has that id, which fails the test.
     */
    private fun stock(id: String) = ScanRoutes.products(StubBackend.state).first { it.id == id }.stock
    /**
     * A getter, so each read finds the account with id 2 again in the current state.
     */
    private val seller get() = StubBackend.state.byId(2)!!

    /**
     * The code is typed into the field rather than scanned.
     */
    private fun scanCode(code: String) {
        rule.onNodeWithText("Scanner pour payer").performScrollTo().performClick()
        rule.onNodeWithText("Code article ou QR").performTextInput(code)
        rule.onNodeWithText("Continuer").performClick()
    }

    /**
     * Waits for each article's confirmation before the next one is added.
     */
    private fun addToBasket(code: String, name: String) {
        rule.onNodeWithText("Code article").performTextInput(code)
        rule.onNodeWithText("Ajouter au panier").performClick()
        rule.waitForText("$name ajouté au panier")
    }

    @Test
    fun scannedProductIsQuotedThenPaidWithThePin() {
        val me = rule.signIn().account
        scanCode("6001234567890")
        rule.waitForSubstring("Savon Marseille 400 g")
        rule.onNodeWithText("Quantité").performTextReplacement("2")
        // Matches the product entry that has a click action, not a plain text node carrying the
        // same words.
        rule.onNode(hasText("Savon Marseille 400 g", substring = true) and hasClickAction()).performClick()
        rule.waitForText("Prix catalogue vérifié")
        // Two units come to a total debit of 5.0 USD.
        rule.onNode(hasText("Total débité : 5.0 USD", substring = true)).assertExists()
        rule.onNodeWithText("PIN à 4 chiffres").performTextInput("2468")
        rule.onNodeWithText("Autoriser et payer").performScrollTo().performClick()
        rule.waitForSubstring("Paiement confirmé")
        // The buyer goes from 100 to 95, the seller from 50 to 55, and P-1's stock drops by the 2
        // units to 38.
        assertEquals(95.0, me.balance("USD"), 0.001)
        assertEquals(55.0, seller.balance("USD"), 0.001)
        assertEquals(38, stock("P-1"))
    }

    @Test
    fun unknownCodeShowsTheStandInMessageAndTheCatalogueListsTheProducts() {
        rule.signIn()
        scanCode("XYZ-000")
        rule.waitForText("Code non reconnu par CashPay")
        rule.onNodeWithText("Fermer").performClick()
        rule.onNodeWithText("Catalogue").performScrollTo().performClick()
        rule.waitForText("Riz parfumé 5 kg")
        rule.onNodeWithText("En stock : 25").assertExists()
        // The seller's wallet must appear on exactly two catalogue entries.
        rule.onAllNodes(hasText("Wallet ${seller.walletId}")).fetchSemanticsNodes().let { assertEquals(2, it.size) }
    }

    @Test
    fun basketOfTwoArticlesIsRefusedWithAWrongPinThenPaidInOneSale() {
        val me = rule.signIn().account
        rule.onNodeWithText("Panier PayScan").performScrollTo().performClick()
        addToBasket("6001234567890", "Savon Marseille 400 g")
        addToBasket("6001234567891", "Riz parfumé 5 kg")
        // The two articles together come to 10.50 USD.
        rule.waitForText("Total : 10.50 USD")
        rule.onNodeWithText("PIN à 4 chiffres").performTextInput("1111")
        rule.onNodeWithText("Payer le panier").performScrollTo().performClick()
        // The wrong PIN 1111 is refused, and nothing is debited.
        rule.waitForText("Code PIN incorrect ou session expirée.")
        assertEquals(100.0, me.balance("USD"), 0.001)
        rule.onNodeWithText("PIN à 4 chiffres").performTextInput("2468")
        rule.onNodeWithText("Payer le panier").performScrollTo().performClick()
        rule.waitForText("Paiement effectué : 10.5 USD")
        // 10.5 is debited: the buyer goes from 100 to 89.5 and the seller from 50 to 60.5. One
        // unit of each article is sold, leaving P-1 at 39 and P-2 at 24.
        assertEquals(89.5, me.balance("USD"), 0.001)
        assertEquals(60.5, seller.balance("USD"), 0.001)
        assertEquals(39 to 24, stock("P-1") to stock("P-2"))
        // Only one pos_sale transaction is recorded for the whole basket.
        assertEquals(1, StubBackend.state.transactions.count { it.type == "pos_sale" })
    }

    @Test
    fun basketFromTwoSellersIsRefused() {
        val me = rule.signIn().account
        // P-3 is added to the backend's products under another seller, so the basket mixes two
        // sellers.
        ScanRoutes.products(StubBackend.state) += ScanRoutes.Product("P-3", "6001234567892", "Thé vert 100 g", 3.0, "USD", 10, 1, "Boutique Amani")
        rule.onNodeWithText("Panier PayScan").performScrollTo().performClick()
        addToBasket("6001234567890", "Savon Marseille 400 g")
        addToBasket("6001234567892", "Thé vert 100 g")
        rule.onNodeWithText("PIN à 4 chiffres").performTextInput("2468")
        rule.onNodeWithText("Payer le panier").performScrollTo().performClick()
        // The basket is refused, and both balances stay at their starting values.
        rule.waitForText("Le panier doit contenir des articles d'un seul vendeur et d'une seule devise")
        assertEquals(100.0, me.balance("USD"), 0.001)
        assertEquals(50.0, seller.balance("USD"), 0.001)
    }
}
