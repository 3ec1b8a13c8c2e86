/*
 * The periodic notification work: one run of NotificationSyncWorker, through WorkManager and the
 * application's sync manager, stores the notifications the stand-in serves on the poll.
 */
package com.example.util

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.example.CashPayApplication
import com.example.data.remote.ApiClient
import com.example.pumpMainLooper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class NotificationSyncWorkerTest {
    @After fun signOut() { ApiClient.sessionToken = null }

    @Test
    fun workerRunStoresWhatThePollReturns() {
        StubBackend.start()
        StubBackend.reset()
        val app = ApplicationProvider.getApplicationContext<CashPayApplication>()
        val account = StubBackend.state.accounts.first()
        val notes = listOf(
            StubBackend.state.notify(account.userId, "Dépôt confirmé", "50 USD crédités", "deposit"),
            StubBackend.state.notify(account.userId, "Retrait validé", "20 USD retirés", "withdraw"),
        )
        // Only the token, no stored session: the manager's own session watch stays idle.
        ApiClient.sessionToken = StubBackend.state.openSession(account)

        // Robolectric runs no manifest provider, so WorkManager's start-up initializer is done here.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val request = OneTimeWorkRequestBuilder<NotificationSyncWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true && System.currentTimeMillis() < deadline) {
            pumpMainLooper()
            Thread.sleep(50)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()?.state)
        val stored = runBlocking { app.database.cashPayDao().getNotifications().first() }
        assertEquals(notes.map { it.id }.sortedDescending(), stored.map { it.id })
        assertEquals("Dépôt confirmé", stored.last().title)
    }
}
