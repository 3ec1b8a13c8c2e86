/*
 * The onboarding guide under Robolectric: its first page shows, "Suivant" pages forward, and
 * "Commencer" on the last page finishes it.
 */
package com.example.ui.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallationGuideScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * A new activity controller is built with each test-class instance, so each test gets its own,
     * and close() tears it down afterwards.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    @After fun close() = activity.close()

    @Test
    fun guidePagesForwardAndFinishes() {
        // finished is set only through onFinished, so it shows that the guide itself ended.
        var finished = false
        activity.get().setContent { InstallationGuideScreen(onFinished = { finished = true }) }
        rule.onNodeWithText("Bienvenue chez CashPay").assertExists()
        rule.onNodeWithText("1 / 5").assertExists()
        rule.onNodeWithText("Suivant").performClick()
        rule.onNodeWithText("Créez ou retrouvez votre compte").assertExists()
        // The counter reads "1 / 5". One tap plus three more moves from page 1 to page 5, where
        // "Commencer" replaces "Suivant".
        repeat(3) { rule.onNodeWithText("Suivant").performClick() }
        rule.onNodeWithText("Commencer").performClick()
        assertTrue(finished)
    }
}
