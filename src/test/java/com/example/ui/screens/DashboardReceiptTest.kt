/*
 * A receipt opened from the dashboard: a transfer received through the backend stand-in shows in
 * the signed-in user's recent transactions in MainActivity, and tapping it opens its receipt.
 */
package com.example.ui.screens

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.example.launchMainActivity
import com.example.passPhoneAndOtp
import com.example.typePin
import com.example.waitForSubstring
import com.example.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class DashboardReceiptTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aRecentTransactionOpensItsReceipt() {
        val activity = rule.launchMainActivity()
        val account = StubBackend.state.addAccount("+243891234567", "Client Test", "2468")
        val tx = StubBackend.state.addTransaction("transfer", 40.0, "USD", 0.0, StubBackend.state.accounts.first(), account)
        rule.passPhoneAndOtp(activity, account)
        rule.typePin("2468")
        rule.waitForSubstring("40.00 USD")
        // Tapping the dashboard row showing the amount opens that transaction's receipt.
        rule.onNodeWithText("40.00 USD", substring = true).performScrollTo().performClick()
        rule.waitForText("Bordereau CashPay · POS")
        // The preview is produced by a background coroutine. sendApplyNotifications pushes its
        // snapshot writes to the UI, so the image node labelled with the reference can appear.
        rule.waitUntil(20_000) {
            Snapshot.sendApplyNotifications()
            rule.onAllNodes(hasContentDescription("Bordereau ${tx.reference}", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
