/*
 * Bills through MainActivity, signed in against the backend stand-in: a TV package quoted in CDF
 * and paid, debiting the quoted amount; the water invoices of a subscription with their state,
 * and the server's message for an unknown subscription.
 */
package com.example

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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BillsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun tvPackageQuotedInCdfIsPaidForTheQuotedAmount() {
        val me = rule.signIn().account
        me.credit("CDF", 100_000.0)
        rule.onNodeWithText("Abonnement TV").performScrollTo().performClick()
        Thread.sleep(3000); rule.waitForIdle()
        println("DEBUG " + rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().joinToString { it.config.toString() + it.children.size })
        rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().forEach { r -> fun walk(n: androidx.compose.ui.semantics.SemanticsNode) { println("DEBUG " + n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)); n.children.forEach { walk(it) } }; walk(r) }
        rule.waitForText("ACCESS")
        rule.onNodeWithText("ACCESS").performClick()
        rule.waitForSubstring("CDF (taux")
        rule.onNodeWithText("Numéro de carte d'abonné Canal+").performTextInput("14000000001")
        rule.onNodeWithText("Code PIN").performTextInput("2468")
        rule.onNodeWithText("Payer l'abonnement").performScrollTo().performClick()
        rule.waitForSubstring("Abonnement ACCESS activé")
        assertEquals(100_000.0 - 15 * 2850.0, me.balance("CDF"), 0.001)
        assertEquals(100.0, me.balance("USD"), 0.001)
    }

    @Test
    fun invoicesOfASubscriptionWithTheirStateAndAnUnknownOneRefused() {
        rule.signIn()
        rule.onNodeWithText("Factures").performScrollTo().performClick()
        rule.onNodeWithText("Numéro d'abonnement").performTextInput("83262")
        rule.onNodeWithText("Rechercher les factures").performClick()
        rule.waitForText("F-2026-11-0412")
        rule.onNodeWithText("F-2026-10-0398").assertExists()
        rule.onNodeWithText("Impayée").assertExists()
        rule.onNodeWithText("Payée").assertExists()

        rule.onNodeWithText("83262").performTextReplacement("99999")
        rule.onNodeWithText("Rechercher les factures").performClick()
        rule.waitForText("Abonnement 99999 introuvable pour la province KIN")
    }
}
