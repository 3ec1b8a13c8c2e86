/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: the wallet (balances
 * per currency, national currency and rate), the currencies a transfer may use,
 * and the transaction history of the session's user.
 */
package stubs.backend

/**
 * Serves three GET routes for the signed-in user: a wallet snapshot, the currencies and rates a
 * transfer may use, and a paged transaction history, each built from BackendState as maps and
 * written by StubBackend.json. The two routes whose path carries {userId} go through own, so a
 * call needs a session and may only read its own wallet. History entries are shaped per viewer by
 * item. Every rate is fixed: USD counts as 1.0 and CDF as CDF_PER_USD.
 */
object WalletRoutes {
    /** CDF per USD used by the stand-in. */
    const val CDF_PER_USD = 2800.0

    fun register(b: StubBackend) {
        b.route("GET", "api/v1/wallet/{userId}") { c ->
            val me = own(c)
            b.json(mapOf(
                "success" to true,
                "wallet" to mapOf("id" to me.userId, "userId" to me.userId, "walletId" to me.walletId,
                    "isGroupWallet" to false, "lastUpdated" to c.state.now()),
                "nationalCurrency" to mapOf("countryCode" to me.country, "code" to "CDF", "name" to "Franc congolais",
                    "symbol" to "FC", "rate" to CDF_PER_USD),
                "balances" to mapOf("fiat" to me.balances.toMap(), "crypto" to CryptoRoutes.balances(c.state, me)),
                "bitcoin" to CryptoRoutes.bitcoin(c.state, me),
                "cards" to emptyList<Any>(),
                "rate" to CDF_PER_USD, "exchangeRate" to CDF_PER_USD,
                "rates" to mapOf("USD" to 1.0, "CDF" to CDF_PER_USD),
            ))
        }
        b.route("GET", "api/v1/transfers/meta") { c ->
            val me = c.requireAccount()
            b.json(mapOf("success" to true, "country" to mapOf("code" to me.country), "rate" to CDF_PER_USD,
                "localCurrency" to mapOf("countryCode" to me.country, "code" to "CDF", "name" to "Franc congolais", "symbol" to "FC", "rate" to CDF_PER_USD),
                "currencies" to me.balances.map { (code, bal) -> mapOf("code" to code, "name" to code, "symbol" to if (code == "USD") "$" else "FC",
                    "type" to "fiat", "balance" to bal, "rate" to if (code == "USD") 1.0 else CDF_PER_USD) },
                "rates" to mapOf("USD" to 1.0, "CDF" to CDF_PER_USD)))
        }
        b.route("GET", "api/v1/transactions/{userId}") { c ->
            val me = own(c)
            // A missing, non-numeric or below-1 page becomes 1; with page=3 and limit=20, the
            // first 40 entries are dropped and the next 20 returned.
            val page = (c.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val limit = c.query("limit")?.toIntOrNull() ?: 20
            // Only transactions where the user is sender or receiver are kept, highest id first;
            // count reports this whole list, not the page.
            val mine = c.state.transactions.filter { it.senderId == me.userId || it.receiverId == me.userId }
                .sortedByDescending { it.id }
            val slice = mine.drop((page - 1) * limit).take(limit)
            b.json(mapOf("success" to true, "userId" to me.userId, "count" to mine.size, "limit" to limit,
                "offset" to (page - 1) * limit, "transactions" to slice.map { item(c.state, it, me) }))
        }
    }

    /** The session's account, which must be the one the path names. */
    fun own(c: StubCall): Account {
        val me = c.requireAccount()
        // The check runs only when the route pattern has {userId}, comparing the path text with
        // userId as a string, so "7" matches user 7 but "07" gets 403.
        if (c.params["userId"]?.let { it != me.userId.toString() } == true) throw StubError(403, "Accès refusé à ce portefeuille")
        return me
    }

    /** One transaction as the user sees it (direction, other party, display). */
    fun item(state: BackendState, t: TxRecord, me: Account): Map<String, Any?> {
        // A record is outgoing whenever the user is its sender, even if they are also the
        // receiver.
        val out = t.senderId == me.userId
        // The other party is null when its id is null or not found; the display name then falls
        // back to the title.
        val other = (if (out) t.receiverId else t.senderId)?.let { state.byId(it) }
        val sender = t.senderId?.let { state.byId(it) }
        val receiver = t.receiverId?.let { state.byId(it) }
        val title = when {
            t.type == "transfer" && out -> "Transfert envoyé"
            t.type == "transfer" -> "Transfert reçu"
            else -> t.type
        }
        // The fee shows only on the sender's view; the receiver sees 0.0 because the fee was taken
        // from the sender's debit.
        return mapOf(
            "id" to t.id, "title" to title, "amount" to t.amount,
            "currency" to t.currency, "type" to t.type, "status" to t.status,
            "reference" to t.reference, "direction" to if (out) "outgoing" else "incoming",
            "display" to mapOf("kind" to if (out) "debit" else "credit", "name" to (other?.fullName ?: title)),
            "fee" to if (out) t.fee else 0.0, "createdAt" to t.createdAt,
            "otherUser" to other?.let { mapOf("userId" to it.userId, "walletId" to it.walletId, "fullName" to it.fullName) },
            "description" to t.description, "senderWalletId" to sender?.walletId, "receiverWalletId" to receiver?.walletId,
        )
    }
}
