/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: wallet-to-wallet
 * transfers. A preview computes the fee and total debit; a confirmation checks the PIN and the
 * balance, moves the money, records the transaction and notifies both sides.
 */
package stubs.backend

import kotlin.math.round

object TransferRoutes {
    /** Fee: 1 % of the amount, rounded to the cent. */
    fun fee(amount: Double): Double = round(amount * 0.01 * 100) / 100

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/transfers") { c ->
            val me = c.requireAccount()
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val currency = (c.string("currency") ?: "USD").uppercase()
            val target = c.string("receiverWalletId")?.let { c.state.byWallet(it) }
                ?: c.string("recipientAddress")?.let { c.state.byWallet(it) ?: c.state.byPhone(it) }
                ?: throw StubError(404, "Destinataire introuvable")
            if (target.userId == me.userId) throw StubError(400, "Vous ne pouvez pas vous envoyer de l'argent à vous-même")
            val fee = fee(amount)
            val total = amount + fee
            val answer = mutableMapOf<String, Any?>("success" to true, "amount" to amount, "currency" to currency,
                "fee" to fee, "totalDebit" to total)
            if (c.json()["preview"] == true) {
                if (me.balance(currency) < total) throw StubError(400, "Solde insuffisant")
                answer["status"] = "preview"
                answer["message"] = "Aperçu du transfert vers ${target.fullName}"
                return@route b.json(answer)
            }
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            me.debit(currency, total)
            target.credit(currency, amount)
            val tx = c.state.addTransaction("transfer", amount, currency, fee, me, target)
            c.state.notify(target.userId, "Transfert reçu", "Vous avez reçu $amount $currency de ${me.fullName}", "transfer")
            c.state.notify(me.userId, "Transfert envoyé", "$amount $currency envoyés à ${target.fullName}", "transfer")
            answer["status"] = "completed"
            answer["message"] = "Transfert effectué"
            answer["transaction"] = mapOf("id" to tx.id, "reference" to tx.reference, "amount" to amount,
                "currency" to mapOf("code" to currency), "senderWalletId" to me.walletId, "receiverWalletId" to target.walletId,
                "fee" to fee, "senderNewBalance" to me.balance(currency), "receiverNewBalance" to target.balance(currency))
            b.json(answer)
        }
    }
}
