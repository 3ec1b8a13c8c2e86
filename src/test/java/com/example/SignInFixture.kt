/*
 * Shared test fixture: launches MainActivity against the backend stand-in (started, state reset,
 * app database emptied), through the splash and the installation guide to the login screen, and
 * signs in as a fresh account of the stand-in by phone, OTP and PIN, as a user does.
 */
package com.example

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.data.remote.ApiClient
import com.example.ui.viewmodel.AuthStep
import com.example.ui.viewmodel.AuthUiState
import com.example.ui.viewmodel.AuthViewModel
import kotlin.concurrent.thread
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import stubs.backend.Account
import stubs.backend.AuthRoutes
import stubs.backend.StubBackend

/** The running app and the stand-in account signed in with it. */
class SignedIn(val activity: MainActivity, val account: Account)

/** The sign-in state of the activity's AuthViewModel. */
val MainActivity.authState: AuthUiState get() = ViewModelProvider(this)[AuthViewModel::class.java].uiState.value

/** Runs what the app posted to the main thread (coroutine resumptions): a wait alone doesn't. */
fun pumpMainLooper() = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

fun ComposeTestRule.waitForText(text: String) = waitUntil(20_000) { pumpMainLooper(); onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Waits for a text that contains [part]. */
fun ComposeTestRule.waitForSubstring(part: String) =
    waitUntil(20_000) { pumpMainLooper(); Snapshot.sendApplyNotifications(); onAllNodes(hasText(part, substring = true)).fetchSemanticsNodes().isNotEmpty() }

/** Waits until the open list, still loading, can scroll to an item with [text]. */
fun ComposeTestRule.waitToScrollTo(text: String) =
    waitUntil(20_000) { pumpMainLooper(); runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess }

/** Waits, letting the main looper run, until the activity's sign-in state meets the condition. */
fun ComposeTestRule.waitForAuth(activity: MainActivity, condition: (AuthUiState) -> Boolean) =
    waitUntil(10_000) { waitForIdle(); condition(activity.authState) }

/** Activities launched here; each launch closes the earlier test's (Compose's root registry outlives a test). */
private val launched = mutableListOf<ActivityController<MainActivity>>()

/**
 * Starts the stand-in with fresh state, empties the app's database (its instance outlives a test
 * in Robolectric's sandbox) and launches MainActivity, past the guide, to the login screen.
 */
fun ComposeTestRule.launchMainActivity(): MainActivity {
    StubBackend.start()
    StubBackend.reset()
    ApiClient.sessionToken = null
    thread { ApplicationProvider.getApplicationContext<CashPayApplication>().database.clearAllTables() }.join()
    val activity = relaunchMainActivity()
    waitForText("Suivant")
    repeat(4) { onNodeWithText("Suivant").performClick() }
    onNodeWithText("Commencer").performClick()
    waitForText("Pas encore de compte ? Créer un compte")
    return activity
}

/** Closes the activities launched here and launches MainActivity again, keeping the app's data. */
fun relaunchMainActivity(): MainActivity {
    launched.onEach { it.close() }.clear()
    return Robolectric.buildActivity(MainActivity::class.java).also { launched += it }.setup().get()
}

/** From the login screen: the account's phone, then the SMS code the stand-in sent, up to the PIN step. */
fun ComposeTestRule.passPhoneAndOtp(activity: MainActivity, account: Account) {
    onNodeWithText("Numéro de téléphone").performTextInput(account.phone.removePrefix("+243"))
    onNodeWithText("Continuer").performClick()
    waitForText("Envoyer le code")
    onNodeWithText("Envoyer le code").performClick()
    waitForText("Vérifier")
    onNodeWithText("Code de vérification").performTextInput(AuthRoutes.outbox().otps.getValue(account.userId))
    onNodeWithText("Vérifier").performClick()
    waitForAuth(activity) { it.profileInstallation?.ready == true }
    onNodeWithText("Continuer").performClick()
    waitForText("Code PIN")
}

/** Types a PIN on the keypad. */
fun ComposeTestRule.typePin(pin: String) = pin.forEach { onNodeWithTag("keypad_digit_$it").performClick() }

/** Launches the app and signs in as a fresh stand-in account (phone +243 89..., PIN 2468, 100 USD) up to COMPLETED. */
fun ComposeTestRule.signIn(phone: String = "+243891234567", pin: String = "2468",
                           balances: Map<String, Double> = mapOf("USD" to 100.0), role: String = "user"): SignedIn {
    val activity = launchMainActivity()
    val account = StubBackend.state.addAccount(phone, "Client Test", pin, balances = balances, role = role)
    passPhoneAndOtp(activity, account)
    typePin(pin)
    waitForAuth(activity) { it.authStep == AuthStep.COMPLETED }
    return SignedIn(activity, account)
}
