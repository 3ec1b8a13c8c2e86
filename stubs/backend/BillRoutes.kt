/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: bills. TV packages
 * per provider and water (REGIDESO) invoices per province and subscription, both kept in the
 * stand-in's state; a TV subscription converts the package price into the payment currency at the
 * exchange rates below, checks the PIN and debits the wallet. Also the exchange-rate table and
 * the currency exchange at those rates.
 */
package stubs.backend

import kotlin.math.round

object BillRoutes {
    class Invoice(val number: String, val customer: String, val province: String, val subscription: String,
                  val amount: Double, val period: String, var status: String)

    class Bills(
        /** Units of CDF per unit of each currency. */
        val cdfPer: MutableMap<String, Double> = mutableMapOf("CDF" to 1.0, "USD" to 2850.0, "EUR" to 3100.0),
        val packages: MutableMap<String, MutableList<Map<String, Any?>>> = mutableMapOf(
            "CPLUS" to mutableListOf(pkg(11, "CPLUS", "ACCESS", 15.0, "USD"), pkg(12, "CPLUS", "EVASION", 25.0, "USD")),
            "EASYTV" to mutableListOf(pkg(21, "EASYTV", "TNT Essentiel", 14250.0, "CDF")),
            "BLUS" to mutableListOf(),
        ),
        val invoices: MutableList<Invoice> = mutableListOf(
            Invoice("F-2026-11-0412", "Kabeya Mukendi", "KIN", "83262", 48500.0, "2026-11", "Impayée"),
            Invoice("F-2026-10-0398", "Kabeya Mukendi", "KIN", "83262", 46200.0, "2026-10", "Payée"),
        ),
    )

    private fun pkg(id: Long, provider: String, name: String, price: Double, currency: String) = mapOf<String, Any?>(
        "id" to id, "provider_code" to provider, "package_name" to name, "price" to price, "currency" to currency,
    )

    fun bills(state: BackendState) = state.area("bills") { Bills() }

    /** Units of [to] per unit of [from]. */
    fun rate(state: BackendState, from: String, to: String): Double {
        val rates = bills(state).cdfPer
        val a = rates[from.uppercase()] ?: throw StubError(400, "Devise non prise en charge: $from")
        val b = rates[to.uppercase()] ?: throw StubError(400, "Devise non prise en charge: $to")
        return a / b
    }

    /** [amount] in [from] expressed in [to], rounded to the cent. */
    fun convert(state: BackendState, amount: Double, from: String, to: String): Double =
        round(amount * rate(state, from, to) * 100) / 100

    fun register(b: StubBackend) {
        b.route("GET", "api/v1/exchange/rates") { c ->
            val rates = bills(c.state).cdfPer
            val pairs = rates.keys.flatMap { f -> rates.keys.filter { it != f }.map { t ->
                mapOf("from" to f, "to" to t, "pair" to "$f/$t", "rate" to rates.getValue(f) / rates.getValue(t)) } }
            b.json(mapOf("success" to true, "countryCode" to "CD", "nationalCurrency" to "CDF",
                "rates" to rates.mapValues { 1.0 / it.value }, "pairs" to pairs))
        }
        b.route("POST", "api/v1/exchange") { c ->
            val me = c.requireAccount()
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val from = (c.string("fromCurrency") ?: "").uppercase()
            val to = (c.string("toCurrency") ?: "").uppercase()
            if (from == to) throw StubError(400, "Choisissez deux devises différentes")
            val toAmount = convert(c.state, amount, from, to)
            me.debit(from, amount)
            me.credit(to, toAmount)
            val tx = c.state.addTransaction("exchange", amount, from, 0.0, me, me, "$from → $to")
            b.json(mapOf("success" to true, "reference" to tx.reference, "transactionId" to tx.id, "amount" to amount,
                "fromCurrency" to from, "toCurrency" to to, "rate" to rate(c.state, from, to), "toAmount" to toAmount,
                "fee" to 0.0, "senderNewBalance" to me.balance(from), "message" to "Échange effectué"))
        }
        b.route("GET", "api/v1/tv/packages") { c ->
            c.requireAccount()
            val provider = (c.query("provider") ?: "").uppercase()
            val list = bills(c.state).packages[provider] ?: throw StubError(404, "Fournisseur inconnu: $provider")
            b.json(mapOf("success" to true, "provider" to provider, "packages" to list))
        }
        b.route("POST", "api/v1/tv/subscribe") { c ->
            val me = c.requireAccount()
            val provider = (c.string("provider") ?: "").uppercase()
            val id = c.double("packageId")?.toLong()
            val p = bills(c.state).packages[provider]?.firstOrNull { (it["id"] as Long) == id }
                ?: throw StubError(404, "Forfait introuvable")
            val card = c.string("smartcardNumber")?.trim().orEmpty()
            if (card.length < 6) throw StubError(400, "Numéro de carte d'abonné invalide")
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val payIn = (c.string("currency") ?: "CDF").uppercase()
            val price = p["price"] as Double
            val currency = p["currency"] as String
            val debit = convert(c.state, price, currency, payIn)
            me.debit(payIn, debit)
            val tx = c.state.addTransaction("tv_subscription", debit, payIn, 0.0, me, null, "${p["package_name"]} $card")
            b.json(mapOf("success" to true, "message" to "Abonnement ${p["package_name"]} activé", "reference" to tx.reference,
                "transactionId" to tx.id.toString(), "status" to "completed", "provider" to provider, "packageId" to id,
                "packageName" to p["package_name"], "amount" to price, "currency" to currency,
                "rate" to rate(c.state, currency, payIn), "debitedAmount" to debit, "debitedCurrency" to payIn,
                "smartcardNumber" to card, "date" to tx.createdAt))
        }
        b.route("GET", "api/v1/regideso/invoices") { c ->
            c.requireAccount()
            val province = (c.query("province") ?: "").uppercase()
            val number = c.query("customerNumber")?.trim().orEmpty()
            val found = bills(c.state).invoices.filter { it.province == province && it.subscription == number }
            if (found.isEmpty()) throw StubError(404, "Abonnement $number introuvable pour la province $province")
            b.json(mapOf("success" to true, "factures" to found.map {
                mapOf("numero_facture" to it.number, "nom_client" to it.customer, "statut_facture" to it.status,
                    "montant" to it.amount, "currency" to "CDF", "periode" to it.period, "abonnement_id" to it.subscription)
            }))
        }
    }
}
