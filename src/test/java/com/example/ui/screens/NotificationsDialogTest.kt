/*
 * The notification inbox opened from the dashboard, signed in through MainActivity against the
 * stand-in: the user's notifications are listed unread, and a tap marks one read in the list, the
 * local store and on the server.
 */
package com.example.ui.screens

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.CashPayApplication
import com.example.signIn
import com.example.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class NotificationsDialogTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun tapMarksANotificationReadInTheList() {
        val me = rule.signIn().account
        val (deposit, withdrawal) = synchronized(StubBackend.state) {
            listOf(StubBackend.state.notify(me.userId, "Dépôt confirmé", "50 USD crédités", "deposit"),
                StubBackend.state.notify(me.userId, "Retrait validé", "20 USD retirés", "withdraw"))
        }
        rule.onNodeWithText("Notifications").performScrollTo().performClick()
        rule.waitForText("Retrait validé")
        // Counts the nodes whose text contains "non lue". There are two before the tap and one
        // after.
        val unread = { rule.onAllNodesWithText("non lue", substring = true).fetchSemanticsNodes().size }
        rule.waitUntil(10_000) { unread() == 2 }

        rule.onNodeWithText("Dépôt confirmé").performClick()
        rule.waitUntil(10_000) { unread() == 1 && deposit.read }
        val stored = runBlocking { CashPayApplication.instance.database.cashPayDao().getNotifications().first() }
        // In the local store, only the withdrawal must remain unread.
        assertEquals(listOf(withdrawal.id), stored.filter { !it.read }.map { it.id })
        assertTrue(!withdrawal.read)
    }
}
