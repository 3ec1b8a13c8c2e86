/*
 * Loans through MainActivity signed in against the backend stand-in, opened from the dashboard:
 * the offer for the account currency, an application reviewed then confirmed, an installment
 * repaid from its row, and a repayment the balance can't cover.
 */
package com.example.ui.screens

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.example.SignedIn
import com.example.signIn
import com.example.ui.viewmodel.DashboardViewModel
import com.example.waitForText
import com.example.waitToScrollTo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.LoanRoutes
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class LoansScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Lets Compose go idle before each check of the condition, for up to 10 s.
     */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(10_000) { rule.waitForIdle(); condition() }

    /**
     * Reads the balance held by the DashboardViewModel that the activity's ViewModelProvider gives
     * MainActivity. The value is null when the currency is absent.
     */
    private fun SignedIn.appBalance(currency: String) =
        ViewModelProvider(activity)[DashboardViewModel::class.java].uiState.value.mainState.balances[currency]

    private fun SignedIn.loans() = synchronized(StubBackend.state) {
        LoanRoutes.loans().filter { it.userId == account.userId }
    }

    /** Signs in (100 USD, 0 CDF) and opens the loans from the dashboard. */
    private fun openLoans(): SignedIn {
        val signedIn = rule.signIn()
        rule.waitForText("Prêts")
        rule.onNodeWithText("Prêts").performScrollTo().performClick()
        rule.waitForText("Solde du compte")
        return signedIn
    }

    /** Ticks the dialog's acceptance box and confirms. */
    private fun acceptAndConfirm() {
        // Expects a single toggleable node on screen, the acceptance box, and scrolls it into view
        // before ticking it.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNodeWithText("Confirmer").performClick()
    }

    /** Asks for 200 USD over 3 months, monthly, reviews the terms (210 USD to repay) and confirms them. */
    private fun takeLoan() {
        // The dialog must show 210,00 USD to repay for the 200 USD asked.
        rule.onNodeWithText("Montant souhaité (USD)").performScrollTo().performTextInput("200")
        rule.onNodeWithText("Voir les conditions").performScrollTo().performClick()
        rule.waitForText("Vérifier les conditions")
        rule.waitForText("210,00 USD")
        acceptAndConfirm()
        rule.waitForText("Confirmation serveur")
        rule.onNodeWithText("Fermer").performClick()
        rule.waitForText("Plan d'échéances")
    }

    private fun reviewFirstInstallment() {
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Rembourser"))
        rule.onAllNodesWithText("Rembourser").onFirst().performClick()
        rule.waitForText("Total débité")
        acceptAndConfirm()
    }

    @Test
    fun offerIsForTheChosenAccountCurrency() {
        openLoans()
        rule.waitForText("100,00 USD")
        // With 100 USD and 0 CDF, switching to the CDF account leaves nothing to back the loan.
        rule.waitForText("Compte CDF")
        rule.onNodeWithText("Compte CDF").performClick()
        rule.waitForText("Solde insuffisant pour la garantie")
    }

    @Test
    fun confirmedApplicationCreatesActiveLoanAndCreditsWallet() {
        val signedIn = openLoans()
        takeLoan()
        // single() also checks that exactly one loan was created for this user.
        val loan = signedIn.loans().single()
        assertEquals(210.0, loan.total, 0.0)
        rule.waitForText("Prêt #${loan.id}")
        waitFor { signedIn.appBalance("USD") == 300.0 }
        assertEquals(300.0, signedIn.account.balance("USD"), 0.0)
    }

    @Test
    fun repaidInstallmentIsPaidAndDebitsWallet() {
        val signedIn = openLoans()
        takeLoan()
        // Repays the first installment: 210 / 3 = 70, so the balance goes from 300 to 230 and the
        // installment shows 70 paid.
        reviewFirstInstallment()
        rule.waitForText("Confirmation serveur")
        rule.onNodeWithText("Fermer").performClick()
        rule.waitToScrollTo("PAID")
        assertEquals(70.0, signedIn.loans().single().installments.first().paid, 0.0)
        waitFor { signedIn.appBalance("USD") == 230.0 }
    }

    @Test
    fun repaymentAboveBalanceShowsServerMessage() {
        val signedIn = openLoans()
        takeLoan()
        // The balance is cut to 10 USD under the lock after the loan is granted, so the server
        // refuses the 70 USD installment and its message is shown word for word.
        synchronized(StubBackend.state) { signedIn.account.balances["USD"] = 10.0 }
        reviewFirstInstallment()
        rule.waitForText("Solde insuffisant : 70.0 USD requis, 10.0 USD disponibles")
        // The refused repayment must leave the installment unpaid.
        assertEquals(0.0, signedIn.loans().single().installments.first().paid, 0.0)
    }
}
