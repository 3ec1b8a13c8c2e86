/*
 * The agent services through MainActivity, signed in against the backend stand-in as an agent: a
 * cash deposit for a client (a wrong agent PIN is refused, the right one moves both balances and
 * adds the commission), a client withdrawal refused for a wrong OTP then completed with the right
 * one, a client's loan repaid from the agent's balance, an outside mobile-money send, commissions
 * moved to the main balance, a customer created from the onboarding form then found in the list;
 * and no hub for a user.
 */
package com.example

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import com.example.data.remote.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Account
import stubs.backend.AgentRoutes
import stubs.backend.FundingRoutes
import stubs.backend.LoanRoutes
import stubs.backend.StubBackend

/**
 * Each test drives the screens and then reads accounts straight from StubBackend.state, so the
 * assertions check the balances held by the backend rather than what the screen displays.
 */
@RunWith(RobolectricTestRunner::class)
class AgentServicesTest {
    /**
     * An empty compose rule starts no activity of its own; the screens come from signIn.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Scrolls before clicking so that buttons below the visible part of a scrolling screen can
     * still be reached.
     */
    private fun ComposeTestRule.tap(text: String) = onNodeWithText(text).performScrollTo().performClick()

    /**
     * This is a getter, not a stored value, so each read looks the account up again in the current
     * StubBackend.state. The !! fails the test at once if no account has that phone number. Its
     * USD balance starts at 500, as the unchanged-balance checks show.
     */
    private val amani get() = StubBackend.state.byPhone("+243810000001")!!

    /** Signs in as a fresh agent with 1000 USD (and the given commissions) and opens one service of the agent hub. */
    private fun ComposeTestRule.agentService(service: String, commissions: Map<String, Double> = emptyMap()): Account {
        // The agent always starts from 1000 USD, and every balance assertion below counts from
        // that figure.
        val agent = signIn("+243891112233", balances = mapOf("USD" to 1000.0), role = "agent").account
        // Seeds the agent's commission map on the backend before any screen is opened.
        AgentRoutes.commissionsOf(agent).putAll(commissions)
        waitForText("Espace Agent")
        onNodeWithText("Espace Agent").performScrollTo().performClick()
        // Waits for the service entry in the hub and brings it into view before the tap.
        waitToScrollTo(service)
        tap(service)
        return agent
    }

    @Test
    fun cashDepositForClientMovesBothBalancesAndAddsCommission() {
        val agent = rule.agentService("Dépôt Client")
        rule.onNodeWithText("Numéro de téléphone ou Wallet ID").performTextInput(amani.walletId)
        rule.tap("Rechercher le client")
        rule.waitForText("Amani Kabila")
        rule.onNodeWithText("Montant").performTextInput("100")
        rule.tap("Continuer")
        rule.waitForText("Votre code PIN agent")
        rule.onNodeWithText("Votre code PIN agent").performTextInput("1111")
        rule.tap("Confirmer le dépôt")
        // The wrong PIN 1111 must be refused with nothing debited, so the client's balance stays
        // at its starting 500.
        rule.waitForText("Code PIN incorrect")
        assertEquals(500.0, amani.balance("USD"), 0.0)
        rule.onNodeWithText("Votre code PIN agent").performTextInput("2468")
        rule.tap("Confirmer le dépôt")
        rule.waitForText("Dépôt effectué")
        // A deposit of 100 takes the agent from 1000 to 900 and the client from 500 to 600. It
        // also records 1.0 USD of commission for the agent, which the screen shows as "1.00 USD".
        assertEquals(900.0, agent.balance("USD"), 0.0)
        assertEquals(600.0, amani.balance("USD"), 0.0)
        assertEquals(1.0, AgentRoutes.commissionsOf(agent)["USD"]!!, 0.0)
        rule.onNodeWithText("1.00 USD").assertExists()
    }

    @Test
    fun withdrawalRefusedForWrongOtpThenCompletedWithRightOne() {
        val agent = rule.agentService("Retrait Client")
        rule.onNodeWithText("Numéro ou Wallet ID client").performTextInput(amani.phone)
        rule.onNodeWithText("Montant à retirer").performTextInput("100")
        rule.tap("Envoyer le code au client")
        rule.waitForText("Code OTP du Client")
        // single() also checks that exactly one agent operation is pending. Its OTP is read from
        // the backend, so the test knows the code the client would receive.
        val otp = FundingRoutes.funding(StubBackend.state).agentOps.values.single().otp
        // Picks a code that always differs from the real one: 111111 when the real OTP is 000000,
        // otherwise 000000.
        rule.onNodeWithText("Code OTP du Client").performTextInput(if (otp == "000000") "111111" else "000000")
        rule.tap("Valider le retrait")
        rule.waitForText("Code OTP incorrect")
        // The refused OTP leaves the client's balance at 500.
        assertEquals(500.0, amani.balance("USD"), 0.0)
        rule.onNodeWithText("Code OTP du Client").performTextInput(otp)
        rule.tap("Valider le retrait")
        rule.waitForText("Retrait effectué")
        // The client pays 102 for a withdrawal of 100 (500 → 398). The agent's balance gains the
        // 100 (1000 → 1100), and 1.0 USD of commission is credited.
        assertEquals(398.0, amani.balance("USD"), 0.0)
        assertEquals(1100.0, agent.balance("USD"), 0.0)
        assertEquals(1.0, AgentRoutes.commissionsOf(agent)["USD"]!!, 0.0)
    }

    @Test
    fun customerCreatedFromFormAppearsInList() {
        rule.agentService("Mes Clients")
        rule.tap("Créer un compte Client")
        rule.onNodeWithText("Prénom").performTextInput("Neema")
        rule.onNodeWithText("Nom").performTextInput("Mwamba")
        rule.tap("Suivant")
        // The number is entered without its country prefix; the account is later looked up as
        // +243841234567.
        rule.onNodeWithText("Téléphone du client").performTextInput("841234567")
        // Opens the province picker and waits for its options before one is chosen.
        rule.tap("Province")
        rule.waitForText("Kinshasa")
        rule.tap("Kinshasa")
        rule.tap("Suivant")
        // A swipe across the pad draws a stroke, so the form has a signature to send.
        rule.onNodeWithTag("signature_pad").performTouchInput { swipe(Offset(20f, 20f), Offset(200f, 120f)) }
        rule.tap("Confirmer")
        rule.waitForText("Compte client créé")
        // The new account must exist in the backend under the full international number, and the
        // confirmation must show its wallet ID.
        val created = StubBackend.state.byPhone("+243841234567")!!
        rule.onNodeWithText("Wallet ID : ${created.walletId}").assertExists()
        rule.tap("Terminer")
        // The customer list is searched by last name, and the new customer must appear in it.
        rule.onNodeWithText("Recherche").performTextInput("Mwamba")
        rule.waitForText("Neema Mwamba")
    }

    @Test
    fun clientLoanRepaidFromAgentBalance() {
        val agent = rule.agentService("Remboursement Prêt")
        // The loan is added to the backend after the service opens but before the search, and the
        // search is what finds it.
        val loan = LoanRoutes.Loan(1, amani.userId, "USD", 100.0, 110.0, 10.0, "2026-12-01", listOf(LoanRoutes.Installment(2, 1, 110.0, "2027-01-01")))
        LoanRoutes.loans().add(loan)
        rule.onNodeWithText("Numéro ou Wallet ID client").performTextInput(amani.walletId)
        rule.tap("Rechercher le prêt")
        rule.waitForText("Montant remboursé (USD)")
        rule.onNodeWithText("Montant remboursé (USD)").performTextInput("50")
        rule.onNodeWithText("Votre code PIN agent").performTextInput("2468")
        rule.tap("Confirmer le remboursement")
        rule.waitForText("Remboursement effectué")
        // The 50 is paid from the agent's balance (1000 → 950), and the loan's remaining amount is
        // expected to fall to 60.
        assertEquals(950.0, agent.balance("USD"), 0.0)
        assertEquals(60.0, loan.remaining, 0.0)
    }

    @Test
    fun externalMobileMoneySendDebitsAmountAndFee() {
        val agent = rule.agentService("Transfert Mobile Money")
        rule.onNodeWithText("Numéro Mobile Money").performTextInput("+243970000000")
        rule.onNodeWithText("Montant").performTextInput("50")
        rule.onNodeWithText("Votre code PIN agent").performTextInput("2468")
        rule.tap("Envoyer")
        rule.waitForSubstring("envoyés vers +243970000000")
        // Sending 50 costs the agent 51 in all, so the balance goes from 1000 to 949.
        assertEquals(949.0, agent.balance("USD"), 0.0)
    }

    @Test
    fun commissionsMoveToTheMainBalance() {
        // The agent starts with 5 USD of commissions, and all of it is moved.
        val agent = rule.agentService("Basculer", mapOf("USD" to 5.0))
        rule.onNodeWithText("Votre code PIN agent").performTextInput("2468")
        rule.tap("Basculer vers mon solde principal")
        // The success message formats the new balance with a thousands separator: 1000 + 5 gives
        // 1,005.00 USD.
        rule.waitForText("Transféré. Nouveau solde principal : 1,005.00 USD")
        assertEquals(1005.0, agent.balance("USD"), 0.0)
        // The commission map keeps a USD entry at 0.0 rather than dropping it; otherwise the !!
        // would fail.
        assertEquals(0.0, AgentRoutes.commissionsOf(agent)["USD"]!!, 0.0)
    }

    @Test
    fun nonAgentUserSeesNoAgentHub() {
        rule.signIn()
        // Waits up to 10 seconds, letting the UI settle on each check, until the signed-in role
        // reads "user". Checking for the hub's absence any earlier could pass before the
        // role-based screen is built.
        rule.waitUntil(10_000) { rule.waitForIdle(); ApiClient.currentUserRole == "user" }
        rule.waitForText("Mes soldes")
        rule.onNodeWithText("Espace Agent").assertDoesNotExist()
    }
}
