/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: CPK keys. Issuing
 * one moves the amount from the wallet into the key; its status tells what remains; recovering
 * (whole or part, with the key PIN) and cancelling (with the user PIN) give money back.
 */
package stubs.backend

import java.security.MessageDigest

object CpkRoutes {
    class Key(val signature: String, val reference: String, val ownerId: Long, val amount: Double, val currency: String,
              val securityLevel: String, val keyPin: String?, val createdAt: String, var remaining: Double, var status: String = "active")

    fun keys(state: BackendState) = state.area("cpk") { mutableMapOf<String, Key>() }

    fun json(k: Key): Map<String, Any?> = mapOf("success" to true, "signature" to k.signature, "reference" to k.reference,
        "status" to k.status, "amount" to k.amount, "remainingAmount" to k.remaining, "currency" to k.currency,
        "securityLevel" to k.securityLevel)

    private fun key(c: StubCall, sig: String?) = keys(c.state)[sig ?: ""] ?: throw StubError(404, "Clé CPK inconnue")

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/cpk/issue") { c ->
            val me = c.requireAccount()
            if (c.string("userPin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val currency = (c.string("currency") ?: "USD").uppercase()
            me.debit(currency, amount)
            val id = c.state.nextId()
            val sig = MessageDigest.getInstance("SHA-256").digest("${me.walletId}:$id:$amount".toByteArray())
                .joinToString("") { "%02x".format(it) }.take(32)
            val k = Key(sig, "CPK-${sig.take(8).uppercase()}", me.userId, amount, currency, c.string("securityLevel") ?: "none",
                c.string("keyPin"), c.state.now(), amount).also { keys(c.state)[sig] = it }
            val file = StubBackend.moshi.adapter(Any::class.java).toJson(mapOf("signature" to sig, "reference" to k.reference,
                "amount" to amount, "currency" to currency, "securityLevel" to k.securityLevel, "createdAt" to k.createdAt))
            b.json(json(k) + mapOf("fileContent" to file, "message" to "Clé CPK émise"))
        }
        b.route("GET", "api/v1/cpk/{signature}/status") { c ->
            c.requireAccount()
            b.json(json(key(c, c.param("signature"))))
        }
        b.route("POST", "api/v1/cpk/recover") { c ->
            val me = c.requireAccount()
            val k = key(c, c.string("signature"))
            if (k.status != "active") throw StubError(400, "Clé CPK déjà ${k.status}")
            if (k.keyPin != null && c.string("keyPin") != k.keyPin) throw StubError(401, "Code de la clé incorrect")
            val part = c.double("partialAmount") ?: k.remaining
            if (part <= 0 || part > k.remaining) throw StubError(400, "Montant supérieur au solde de la clé")
            k.remaining -= part
            if (k.remaining == 0.0) k.status = "used"
            me.credit(k.currency, part)
            val tx = c.state.addTransaction("cpk_recover", part, k.currency, 0.0, null, me, k.reference)
            b.json(json(k) + mapOf("message" to "$part ${k.currency} récupérés", "amountRecovered" to part, "transactionId" to tx.reference))
        }
        b.route("POST", "api/v1/cpk/cancel") { c ->
            val me = c.requireAccount()
            val k = key(c, c.string("signature"))
            if (k.ownerId != me.userId) throw StubError(403, "Seul l'émetteur peut annuler cette clé")
            if (c.string("userPin") != me.pin) throw StubError(401, "Code PIN incorrect")
            if (k.status != "active") throw StubError(400, "Clé CPK déjà ${k.status}")
            val refunded = k.remaining
            me.credit(k.currency, refunded)
            k.remaining = 0.0
            k.status = "cancelled"
            b.json(json(k) + mapOf("message" to "Clé annulée", "refundedAmount" to refunded))
        }
    }
}
