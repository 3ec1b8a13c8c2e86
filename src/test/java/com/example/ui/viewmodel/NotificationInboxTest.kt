/*
 * The dashboard's notification inbox: the notifications loaded at session start are listed, and
 * marking one read updates the list (through the local store) and the server.
 */
package com.example.ui.viewmodel

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.CashPayApplication
import com.example.data.local.SessionEntity
import com.example.data.remote.ApiClient
import com.example.data.repository.CashPayRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class NotificationInboxTest {
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun markingReadUpdatesTheList() {
        StubBackend.start()
        StubBackend.reset()
        val app = ApplicationProvider.getApplicationContext<CashPayApplication>()
        val me = StubBackend.state.accounts.first()
        val (first, second) = synchronized(StubBackend.state) {
            listOf(StubBackend.state.notify(me.userId, "Dépôt confirmé", "50 USD crédités", "deposit"),
                StubBackend.state.notify(me.userId, "Retrait validé", "20 USD retirés", "withdraw"))
        }
        val token = synchronized(StubBackend.state) { StubBackend.state.openSession(me) }
        val dao = app.database.cashPayDao()
        val viewModel = DashboardViewModel(CashPayRepository(dao, ApiClient.apiService, app))
        runBlocking { dao.saveSession(SessionEntity(userId = me.userId, walletId = me.walletId, phone = me.phone, isAuthenticated = true, sessionToken = token)) }
        val list = { viewModel.uiState.value.mainState.notifications }
        waitFor { list().size == 2 && list().none { it.read } }

        viewModel.markNotificationRead(first.id)
        waitFor { list().first { it.id == first.id }.read }
        assertEquals(listOf(second.id), list().filter { !it.read }.map { it.id })
        waitFor { first.read }
        assertTrue(!second.read)
    }
}
