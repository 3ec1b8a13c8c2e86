/*
 * Live notifications for a signed-in user, once they allow them: a transfer the stand-in receives
 * for them comes over the session's one WebSocket, is stored once, posted once as a system
 * notification whose tap opens MainActivity with the helper's extras, and shown on the home-screen
 * widget; the next poll neither stores nor posts it again, and opening the app from it marks it
 * read.
 */
package com.example.util

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.example.CashPayApplication
import com.example.MainActivity
import com.example.R
import com.example.pumpMainLooper
import com.example.signIn
import com.example.widget.NotificationWidgetProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class NotificationPushTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun transferReceivedComesOverTheSocketStoredAndPostedOnce() {
        val app = ApplicationProvider.getApplicationContext<CashPayApplication>()
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NotificationWidgetProvider::class.java, R.layout.notification_widget)
        val signedIn = rule.signIn()
        val me = signedIn.account
        // MainActivity asked for the notification permission; the user allows it.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(signedIn.activity).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val sockets = { synchronized(StubBackend.state) { StubBackend.state.sockets[me.userId]?.size ?: 0 } }
        rule.waitUntil(10_000) { sockets() == 1 }

        // Another user of the stand-in sends 25 USD to the signed-in one.
        val sender = StubBackend.state.accounts.first()
        val token = synchronized(StubBackend.state) { StubBackend.state.openSession(sender) }
        val body = """{"amount":25,"currency":"USD","receiverWalletId":"${me.walletId}","pin":"${sender.pin}"}"""
        OkHttpClient().newCall(Request.Builder().url(System.getProperty(StubBackend.PROPERTY) + "/api/v1/transfers")
            .header("Authorization", "Bearer $token").post(body.toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertTrue(it.isSuccessful) }

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = { shadowOf(manager).allNotifications.filter { it.extras.getString(Notification.EXTRA_TITLE) == "Transfert reçu" } }
        val widgetTitle = { shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById<TextView>(R.id.widget_latest_title)?.text.toString() }
        rule.waitUntil(10_000) { posted().isNotEmpty() && widgetTitle() == "Transfert reçu" }
        val stored = runBlocking { app.database.cashPayDao().getNotifications().first() }.filter { it.title == "Transfert reçu" }
        assertEquals(1, stored.size)
        assertEquals(1, posted().size)
        assertEquals(1, sockets())

        val tap = shadowOf(posted().single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals(stored.single().id, tap.getLongExtra("notification_id", -1))

        // The user clears it; the next poll brings it back neither to the store nor to the tray.
        manager.cancelAll()
        runBlocking { app.notificationSyncManager.syncNowAndWait() }
        assertEquals(1, runBlocking { app.database.cashPayDao().getNotifications().first() }.count { it.title == "Transfert reçu" })
        assertEquals(0, posted().size)

        // Opening the app from the notification marks it read, here and on the server.
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        val note = synchronized(StubBackend.state) { StubBackend.state.notifications.single { it.id == stored.single().id } }
        rule.waitUntil(10_000) { pumpMainLooper(); note.read && runBlocking { app.database.cashPayDao().getNotifications().first() }.single { it.id == note.id }.read }
    }
}
