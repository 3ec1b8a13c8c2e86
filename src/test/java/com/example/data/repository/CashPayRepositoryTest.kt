/*
 * CashPayRepository against the backend stand-in, built as MainActivity builds it (the app's
 * database, ApiClient.apiService, the app context; the socket is the notification sync manager's): sign-in lookup, transfer preview and confirmation,
 * a failed profile lookup carrying the server's message, and the BTC rate with and without a source.
 */
package com.example.data.repository

import androidx.test.core.app.ApplicationProvider
import com.example.CashPayApplication
import com.example.data.model.TransferRequest
import com.example.data.remote.ApiClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class CashPayRepositoryTest {
    private lateinit var repository: CashPayRepository
    private val amani get() = StubBackend.state.accounts[0]
    private val bora get() = StubBackend.state.accounts[1]

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.reset()
        val app = ApplicationProvider.getApplicationContext<CashPayApplication>()
        // Built with the app's own database and ApiClient's shared service, as the app builds it.
        // Each test therefore shares the app's session and token handling.
        repository = CashPayRepository(app.database.cashPayDao(), ApiClient.apiService, app)
    }

    /** Stores a session for the account; the repository's session collector hands its token to ApiClient. */
    private fun signIn() = runBlocking {
        val token = StubBackend.state.openSession(amani)
        repository.saveSession(amani.userId, amani.walletId, amani.phone, token)
        val deadline = System.currentTimeMillis() + 10_000
        // The repository hands the token to ApiClient asynchronously. This polls every 20 ms, for
        // up to 10 s, until authenticated calls would carry it.
        while (ApiClient.sessionToken != token && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(token, ApiClient.sessionToken)
    }

    @Test
    fun loginByPhoneReturnsTheMaskedChannels() = runBlocking {
        val res = repository.login(phone = amani.phone).getOrThrow()
        assertEquals(amani.userId, res.userId)
        // The phone login returns all three channels. The phone and email come back masked: the
        // same ending as the real values, but not equal to them.
        assertEquals(listOf("sms", "whatsapp", "email"), res.effectiveChannels)
        assertTrue(res.maskedPhone!!.endsWith(amani.phone.takeLast(2)) && res.maskedPhone != amani.phone)
        assertTrue(res.maskedEmail != amani.email && res.maskedEmail!!.endsWith("@example.com"))
    }

    @Test
    fun transferPreviewAndConfirmMoveTheBalanceByAmountAndFee() = runBlocking {
        signIn()
        val before = amani.balance("USD")
        val req = TransferRequest(userId = amani.userId, receiverWalletId = bora.walletId, amount = 100.0, currency = "USD")
        val preview = repository.transfer(req.copy(preview = true)).getOrThrow()
        // Preview only: the fee on 100 USD is 1.0, and the next line checks that the balance has
        // not moved.
        assertEquals(1.0, preview.fee!!, 1e-9)
        assertEquals(before, repository.getWallet(amani.userId).getOrThrow().balances!!.fiat["USD"]!!, 1e-9)

        // The same request, now carrying the PIN, pays the transfer. It must debit exactly the
        // totalDebit the preview announced.
        val done = repository.transfer(req.copy(pin = amani.pin)).getOrThrow()
        assertEquals(preview.totalDebit, done.totalDebit)
        // fetchMe refreshes the cached profile, which the balance check against userProfile below
        // relies on.
        repository.fetchMe().getOrThrow()
        val wallet = repository.getWallet(amani.userId).getOrThrow()
        assertEquals(before - preview.totalDebit!!, wallet.balances!!.fiat["USD"]!!, 1e-9)
        // Bora receives only the amount, so 150 is Bora's seeded balance plus 100.
        assertEquals(150.0, bora.balance("USD"), 1e-9)
        // The screens read the balance from the cached profile and the history from the cached transactions.
        assertEquals(before - preview.totalDebit!!, repository.userProfile.first()!!.balanceUsd, 1e-9)
        // Page 1 of 20. After the reset, this transfer is Amani's only transaction, so the cache
        // holds exactly one row.
        repository.fetchTransactionsApi(amani.userId, 1, 20).getOrThrow()
        val cached = repository.transactions.first().single()
        assertEquals(listOf(100.0, preview.fee, bora.walletId), listOf(cached.amount, cached.fee, cached.receiverWalletId))
    }

    @Test
    fun unknownWalletGivesAFailureWithTheServerMessage() = runBlocking {
        signIn()
        // An unknown wallet id comes back as a failed Result, not a thrown exception, with the
        // server's message as the exception text.
        val res = repository.searchProfileByWallet("CP999999")
        assertTrue(res.isFailure)
        assertEquals("Aucun portefeuille CashPay ne porte l'identifiant CP999999", res.exceptionOrNull()!!.message)
    }

    @Test
    fun aNotificationPushedOnTheSocketIsStoredLocally() = runBlocking {
        signIn()
        val deadline = System.currentTimeMillis() + 10_000
        var sent: Long? = null
        while (System.currentTimeMillis() < deadline) {
            if (sent == null && StubBackend.state.sockets[amani.userId].orEmpty().isNotEmpty())
                sent = synchronized(StubBackend.state) { StubBackend.state.notify(amani.userId, "Transfert reçu", "10 USD").id }
            // Stops as soon as the pushed notification, matched by id, appears in the local store.
            if (sent != null && repository.notifications.first().any { it.id == sent }) break
            Thread.sleep(20)
        }
        assertEquals("Transfert reçu", repository.notifications.first().single { it.id == sent }.title)
    }

    @Test
    fun btcRateComesFromTheFirstSourceThroughTheSetting() = runBlocking {
        assertEquals(stubs.backend.RateRoutes.rates(StubBackend.state).btcUsd, repository.getBtcRateUsd().getOrThrow(), 0.0)
    }

    @Test
    fun btcRateIsAFailureWhenNoSourceGivesAPrice() = runBlocking {
        // Every source then answers 0, a price each one rejects.
        stubs.backend.RateRoutes.rates(StubBackend.state).btcUsd = 0.0
        // With no usable price from any source, getBtcRateUsd returns a failure instead of a zero
        // rate.
        assertTrue(repository.getBtcRateUsd().isFailure)
    }
}
