/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: its in-memory state.
 * Accounts (by user id, phone, wallet id and session token) with balances per currency and a PIN,
 * transactions, notifications (pushed to the open notification sockets too), and a slot per area
 * for the state other route files keep. reset() clears it all and seeds two users and an agent.
 */
package stubs.backend

import java.time.Instant
import okhttp3.WebSocket

class Account(
    val userId: Long,
    val walletId: String,
    var phone: String,
    var fullName: String,
    var pin: String,
    var email: String? = null,
    var role: String = "user",
    var country: String = "CD",
    val balances: MutableMap<String, Double> = mutableMapOf("USD" to 0.0, "CDF" to 0.0),
) {
    fun balance(currency: String): Double = balances[currency.uppercase()] ?: 0.0
    fun credit(currency: String, amount: Double) { balances[currency.uppercase()] = balance(currency) + amount }
    fun debit(currency: String, amount: Double) {
        if (balance(currency) < amount) throw StubError(400, "Solde insuffisant")
        balances[currency.uppercase()] = balance(currency) - amount
    }
}

class TxRecord(
    val id: Long,
    val reference: String,
    val type: String,
    val amount: Double,
    val currency: String,
    val fee: Double,
    val senderId: Long?,
    val receiverId: Long?,
    val description: String?,
    val createdAt: String,
    val status: String = "completed",
)

class NoteRecord(
    val id: Long, val userId: Long, val title: String, val description: String,
    val timestamp: String, var read: Boolean = false, val type: String = "general", val link: String? = null,
)

class BackendState {
    val accounts = mutableListOf<Account>()
    val sessions = mutableMapOf<String, Long>()
    val transactions = mutableListOf<TxRecord>()
    val notifications = mutableListOf<NoteRecord>()
    /** Open notification sockets by user id. */
    val sockets = mutableMapOf<Long, MutableList<WebSocket>>()
    private val areas = mutableMapOf<String, Any>()
    private var seq = 1000L

    init { reset() }

    fun nextId(): Long = ++seq
    fun now(): String = Instant.now().toString()
    fun reference(prefix: String): String = "$prefix${nextId()}"

    /** State an area keeps (created on first use, dropped by reset()). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> area(key: String, create: () -> T): T = areas.getOrPut(key, create) as T

    @Synchronized
    fun reset() {
        accounts.clear(); sessions.clear(); transactions.clear(); notifications.clear(); areas.clear()
        sockets.values.flatten().forEach { it.close(1000, null) }
        sockets.clear()
        seq = 1000L
        addAccount("+243810000001", "Amani Kabila", "1234", "amani@example.com", mapOf("USD" to 500.0, "CDF" to 1_000_000.0))
        addAccount("+243820000002", "Bora Lukusa", "4321", "bora@example.com", mapOf("USD" to 50.0, "CDF" to 100_000.0))
        addAccount("+243830000003", "Chance Mbuyi", "5678", null, mapOf("USD" to 2_000.0, "CDF" to 5_000_000.0), role = "agent")
    }

    fun addAccount(phone: String, fullName: String, pin: String, email: String? = null,
                   balances: Map<String, Double> = emptyMap(), role: String = "user"): Account {
        val id = accounts.size + 1L
        return Account(id, "CP%06d".format(100000 + id), phone, fullName, pin, email, role,
            balances = mutableMapOf("USD" to 0.0, "CDF" to 0.0).apply { putAll(balances) }).also { accounts.add(it) }
    }

    private fun digits(s: String) = s.filter { it.isDigit() }

    fun byId(id: Long): Account? = accounts.firstOrNull { it.userId == id }
    fun byWallet(walletId: String): Account? = accounts.firstOrNull { it.walletId.equals(walletId.trim(), ignoreCase = true) }
    /** Phone match on digits, so "+243 81 000 0001" and "243810000001" are the same account. */
    fun byPhone(phone: String): Account? = digits(phone).takeIf { it.isNotEmpty() }?.let { d -> accounts.firstOrNull { digits(it.phone) == d } }
    fun accountForToken(token: String): Account? = sessions[token]?.let { byId(it) }

    fun openSession(account: Account): String =
        "sess_${account.userId}_${nextId()}".also { sessions[it] = account.userId }

    fun addTransaction(type: String, amount: Double, currency: String, fee: Double, sender: Account?,
                       receiver: Account?, description: String? = null): TxRecord =
        TxRecord(nextId(), reference("TX"), type, amount, currency.uppercase(), fee, sender?.userId,
            receiver?.userId, description, now()).also { transactions.add(it) }

    /** Stores a notification for the user and pushes it, as NotificationDto JSON, to their sockets. */
    fun notify(userId: Long, title: String, description: String, type: String = "general", link: String? = null): NoteRecord {
        val n = NoteRecord(nextId(), userId, title, description, now(), false, type, link)
        notifications.add(n)
        val text = StubBackend.moshi.adapter(Any::class.java).toJson(noteJson(n))
        sockets[userId]?.forEach { it.send(text) }
        return n
    }

    fun noteJson(n: NoteRecord): Map<String, Any?> = mapOf(
        "id" to n.id, "title" to n.title, "description" to n.description, "timestamp" to n.timestamp,
        "read" to n.read, "type" to n.type, "link" to n.link,
    )
}
