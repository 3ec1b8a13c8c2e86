/*
 * Sign-in through MainActivity against the backend stand-in: the guide, then phone, OTP, profile
 * and PIN up to COMPLETED with the session saved; a signed-in session reopening on the PIN step;
 * registration up to its success step, or refused with the server's message; a wrong PIN.
 */
package com.example

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.example.ui.viewmodel.AuthStep
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun guideThenPhoneOtpAndPinReachCompletedWithSavedSession() {
        // Signs in through the UI all the way to COMPLETED, then reads what the app stored.
        val signedIn = rule.signIn()
        // The DAO call is a suspend function. The test expects a stored session after sign-in, so
        // the non-null assertion holds only if the session was saved.
        val session = runBlocking { CashPayApplication.instance.database.cashPayDao().getSessionOnce() }!!
        assertEquals(signedIn.account.userId, session.userId)
        // The session row is expected under id 1.
        assertEquals(1, session.id)
        assertTrue(session.isAuthenticated)
        assertEquals(signedIn.account.userId, StubBackend.state.accountForToken(session.sessionToken!!)?.userId)
    }

    @Test
    fun signedInSessionReopensOnThePinStep() {
        rule.signIn()
        // Relaunching keeps the app's data, so the saved session should take the user straight to
        // the PIN step instead of the login screen.
        val again = relaunchMainActivity()
        rule.waitForText("Code PIN")
        rule.typePin("2468")
        rule.waitForAuth(again) { it.authStep == AuthStep.COMPLETED }
    }

    /** From the login screen, sends the registration form for Neema Mwamba with [phone]. */
    private fun register(phone: String): MainActivity {
        val activity = rule.launchMainActivity()
        rule.onNodeWithText("Pas encore de compte ? Créer un compte").performClick()
        rule.waitForText("Créer mon compte")
        rule.onNodeWithText("Numéro de téléphone").performTextInput(phone)
        // performScrollTo is needed before typing, because the name fields can lie below the
        // visible part of the form.
        rule.onNodeWithText("Prénom").performScrollTo().performTextInput("Neema")
        rule.onNodeWithText("Nom").performScrollTo().performTextInput("Mwamba")
        rule.onNodeWithText("Créer mon compte").performScrollTo().performClick()
        return activity
    }

    @Test
    fun registrationShowsWalletIdNameAndPhone() {
        val activity = register("0897654321")
        rule.waitForText("Compte créé avec succès")
        val account = StubBackend.state.byPhone("+243897654321")!!
        assertEquals("Neema Mwamba", account.fullName)
        assertEquals(AuthStep.REGISTER_SUCCESS, activity.authState.authStep)
        rule.onNodeWithText(account.walletId).assertExists()
        rule.onNodeWithText("Neema Mwamba").assertExists()
        // The success step shows the new wallet id, the full name and the phone in international
        // form.
        rule.onNodeWithText("+243897654321").assertExists()
    }

    @Test
    fun registrationRefusedKeepsTheFormWithServerMessage() {
        val activity = register("810000001")
        rule.waitForText("Ce numéro a déjà un compte CashPay")
        assertEquals(AuthStep.REGISTER_FORM, activity.authState.authStep)
        // The form must stay on screen and leave its registering state, so the user can correct
        // the input and send it again.
        assertFalse(activity.authState.isRegistering)
    }

    @Test
    fun wrongPinStaysOnPinStepWithServerMessage() {
        val activity = rule.launchMainActivity()
        val account = StubBackend.state.addAccount("+243899999999", "Client Test", "2468")
        rule.passPhoneAndOtp(activity, account)
        rule.typePin("1111")
        rule.waitForText("Code PIN incorrect")
        // A refused PIN keeps the flow on PIN entry rather than moving it back or forward.
        assertEquals(AuthStep.PIN_ENTRY, activity.authState.authStep)
    }
}
