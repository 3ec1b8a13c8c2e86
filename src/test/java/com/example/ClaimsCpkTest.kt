/*
 * Claims and CPK keys through MainActivity, signed in against the backend stand-in: a claim
 * submitted shows in the list with the stand-in's status and the same tracking number again gives
 * the duplicate message; a key imported from a file, backed up to the vault, deleted from the
 * database and restored comes back with its amount.
 */
package com.example

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.example.ui.viewmodel.DashboardViewModel
import com.example.ui.viewmodel.importCpkFile
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.CpkRoutes
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ClaimsCpkTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun ComposeTestRule.submitClaim(tracking: String) {
        onNodeWithText("Fournisseur").performTextInput("Western Union")
        onNodeWithText("Numéro de suivi").performTextInput(tracking)
        onNodeWithText("Montant attendu").performTextInput("250")
        onNodeWithText("Pays de l'expéditeur").performTextInput("FR")
        onNodeWithText("Soumettre la réclamation").performScrollTo().performClick()
    }

    @Test
    fun claimShowsInTheListAndTheSameTrackingNumberIsADuplicate() {
        rule.signIn()
        rule.onNodeWithText("Réclamations").performScrollTo().performClick()
        rule.submitClaim("MTCN-5551234")
        rule.waitForText("Réclamation enregistrée")
        rule.waitForText("western union · MTCN-5551234")
        rule.onNodeWithText("pending").assertExists()

        rule.onNodeWithText("Fermer").performScrollTo().performClick()
        rule.onNodeWithText("Réclamations").performScrollTo().performClick()
        rule.submitClaim("MTCN-5551234")
        rule.waitForText("Une réclamation existe déjà pour ce numéro de suivi")
    }

    @Test
    fun importedKeyBackedUpDeletedAndRestoredComesBackWithItsAmount() {
        val signed = rule.signIn()
        val key = CpkRoutes.Key("a1b2c3d4e5f60718293a4b5c6d7e8f90", "CPK-A1B2C3D4", signed.account.userId, 40.0, "USD", "none",
            null, "2026-12-16T10:00:00Z", 40.0).also { CpkRoutes.keys(StubBackend.state)[it.signature] = it }
        val file = """{"signature":"${key.signature}","reference":"${key.reference}","amount":40.0,"currency":"USD"}"""
        ViewModelProvider(signed.activity)[DashboardViewModel::class.java].importCpkFile(file, "cle.cpk")

        rule.onNodeWithText("Clés CPK").performScrollTo().performClick()
        rule.waitForText("CPK-A1B2C3D4")
        rule.onNodeWithText("Compte du coffre").performTextInput("client@example.org")
        rule.onNodeWithText("Lier").performClick()
        rule.onNodeWithText("Sauvegarder").performClick()
        rule.waitForSubstring("transférée dans le Cloud")

        val dao = ApplicationProvider.getApplicationContext<CashPayApplication>().database.cashPayDao()
        thread { runBlocking { dao.deleteCpkKey(key.signature) } }.join()
        rule.waitForText("Aucune clé")
        rule.onNodeWithText("Restaurer depuis le coffre").performScrollTo().performClick()
        rule.waitForSubstring("1 clé(s) restaurée(s)")
        rule.waitForText("40.0 / 40.0 USD · active · sauvegardée")
    }
}
