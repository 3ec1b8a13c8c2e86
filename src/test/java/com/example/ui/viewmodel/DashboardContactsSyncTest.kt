/*
 * The device-contact sync of DashboardViewModel against the backend stand-in: numbers the server
 * knows come back as CashPay users and are listed first, then every contact by name.
 */
package com.example.ui.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.CashPayDatabase
import com.example.data.model.PhoneContact
import com.example.data.remote.ApiClient
import com.example.data.repository.CashPayRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardContactsSyncTest {
    @Test
    fun cashPayUsersComeFirstThenContactsByName() = runBlocking {
        StubBackend.start()
        StubBackend.reset()
        val bora = StubBackend.state.byPhone("+243820000002")!!
        ApiClient.sessionToken = StubBackend.state.openSession(StubBackend.state.byPhone("+243810000001")!!)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The view model is built directly on the app's database and the API client, with no
        // activity or screen.
        val viewModel = DashboardViewModel(CashPayRepository(CashPayDatabase.getDatabase(app).cashPayDao(), ApiClient.apiService, app))

        viewModel.syncContacts(listOf(
            PhoneContact("bob", "+243990000001", "+243990000001"),
            PhoneContact("Bora", bora.phone, bora.phone),
            PhoneContact("Alice", "+243990000002", "+243990000002"),
        ))

        // The state is read as soon as syncContacts returns, so the check relies on the sync
        // having finished by then.
        val contacts = viewModel.uiState.value.contactsState.contacts
        // Bora, a CashPay user, comes first. Alice precedes bob among the rest.
        assertEquals(listOf("Bora", "Alice", "bob"), contacts.map { it.name })
        // The known contact carries the server's public profile, whose wallet is Bora's.
        assertEquals(bora.walletId, contacts[0].publicProfile?.walletId)
    }
}
