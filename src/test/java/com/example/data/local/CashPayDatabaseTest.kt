/*
 * The Room database as the app opens it (CashPayDatabase.getDatabase): a session, transactions and
 * CPK keys are saved and read back through CashPayDao.
 */
package com.example.data.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CashPayDatabaseTest {
    /**
     * Builds a transaction that differs only by reference. Every row leaves id at its default, so
     * Room assigns each one its own id.
     */
    private fun transaction(reference: String) = TransactionEntity(
        title = "Transfert", recipient = "CD0000000002", amount = 25.0, currency = "USD", type = "transfer",
        date = "2026-01-02", status = "completed", reference = reference, direction = "out",
        displayKind = "user", displayName = "Awa", createdAt = "2026-01-02 10:00:00"
    )

    @Test
    fun savesAndReadsBackSessionTransactionsAndCpkKeys() = runBlocking {
        // getDatabase must return one shared instance, which the next line checks by identity.
        val db = CashPayDatabase.getDatabase(ApplicationProvider.getApplicationContext())
        assertSame(db, CashPayDatabase.getDatabase(ApplicationProvider.getApplicationContext()))
        // The instance outlives a test in Robolectric's sandbox: start from empty tables.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { db.clearAllTables() }
        val dao = db.cashPayDao()

        dao.saveSession(SessionEntity(userId = 7, walletId = "CD0000000001", phone = "+243810000001",
            isAuthenticated = true, sessionToken = "tok-1"))
        dao.updateBiometric(true)
        // updateBiometric acts on the saved session row, so the row read back has the flag set.
        val session = dao.getSession().first()!!
        assertEquals(7L, session.userId)
        assertEquals("tok-1", session.sessionToken)
        assertTrue(session.biometricEnabled)

        // id 0 means "new row": each insert gets its own id instead of replacing the previous one.
        dao.insertTransaction(transaction("TX-A"))
        dao.insertTransactions(listOf(transaction("TX-B"), transaction("TX-C")))
        val stored = dao.getTransactions().first()
        // All three rows share createdAt. The order expected here is last inserted first, across
        // both the single and the batch insert.
        assertEquals(listOf("TX-C", "TX-B", "TX-A"), stored.map { it.reference })
        // Three distinct ids confirm that no insert replaced an earlier row.
        assertEquals(3, stored.map { it.id }.toSet().size)

        val key = CpkKeyEntity(signature = "SIG-1", reference = "CPK-SIG1", amount = 50.0, currency = "USD",
            securityLevel = "pin", status = "active", remainingAmount = 50.0, createdAt = "2026-01-02 10:00:00",
            fileName = "k.cpk", rawJsonContent = "{}")
        dao.insertCpkKey(key)
        dao.updateCpkKeyStatus("SIG-1", "partial", 20.0)
        dao.updateCpkCloudSyncStatus("SIG-1", true, "drive-1", 1234L)
        // The two updates must change only their own columns. Every other field stays as inserted,
        // which the copy of the original key expresses.
        assertEquals(key.copy(status = "partial", remainingAmount = 20.0, isCloudSynced = true,
            cloudDriveFileId = "drive-1", lastSyncTimestamp = 1234L), dao.getCpkKeyBySignature("SIG-1"))
        // The key list holds exactly the one inserted key.
        assertEquals(listOf("SIG-1"), dao.getAllCpkKeys().first().map { it.signature })
    }
}
