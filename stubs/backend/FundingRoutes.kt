/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: money in and out.
 * Mobile-money deposits (pending until the payer confirms, which the stand-in takes to happen at
 * the first status check; one deposit per idempotency key), PayPal/card deposits (a reference and
 * a payment page), withdrawal preview and confirmation (2 % fee), and the agent's cash deposit
 * and withdrawal for a client (PIN / OTP steps, 1 % commission to the agent).
 */
package stubs.backend

import kotlin.math.round

object FundingRoutes {
    class Deposit(val reference: String, val userId: Long, val amount: Double, val currency: String, var status: String = "pending")
    class AgentOp(val id: String, val agentId: Long, val clientId: Long, val amount: Double, val currency: String, val otp: String)
    class Funding {
        val deposits = mutableMapOf<String, Deposit>()
        val byKey = mutableMapOf<String, String>()
        val agentOps = mutableMapOf<String, AgentOp>()
    }

    fun funding(state: BackendState) = state.area("funding") { Funding() }
    fun cents(x: Double) = round(x * 100) / 100
    /** The most one mobile-money deposit may bring, in any currency. */
    const val DEPOSIT_CEILING = 10_000.0

    fun withdrawalFee(amount: Double) = cents(amount * 0.02)
    fun agentCommission(amount: Double) = cents(amount * 0.01)

    private fun client(c: StubCall, vararg refs: String?): Account =
        refs.filterNotNull().firstNotNullOfOrNull { c.state.byWallet(it) ?: c.state.byPhone(it) }
            ?: throw StubError(404, "Client introuvable")

    private fun agent(c: StubCall): Account = c.requireAccount().also {
        if (!it.role.contains("agent")) throw StubError(403, "Opération réservée aux agents")
    }

    private fun addCommission(c: StubCall, agent: Account, currency: String, value: Double) {
        AgentRoutes.commissionsOf(agent, c.state).merge(currency, value, Double::plus)
    }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/deposits/mobile-money") { c ->
            val me = c.requireAccount()
            val f = funding(c.state)
            val key = c.request.getHeader("Idempotency-Key")
            val dep = key?.let { f.byKey[it] }?.let { f.deposits[it] } ?: run {
                val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
                if (c.string("phoneNumber").isNullOrBlank()) throw StubError(400, "Numéro Mobile Money requis")
                if (amount > DEPOSIT_CEILING) throw StubError(422, "Montant supérieur au plafond de dépôt Mobile Money ($DEPOSIT_CEILING)")
                Deposit(c.state.reference("DMM"), me.userId, amount, (c.string("currency") ?: "USD").uppercase()).also {
                    f.deposits[it.reference] = it
                    if (key != null) f.byKey[key] = it.reference
                }
            }
            b.json(mapOf("success" to true, "status" to dep.status, "reference" to dep.reference,
                "message" to "Confirmez le paiement de ${dep.amount} ${dep.currency} sur votre téléphone"))
        }
        b.route("GET", "api/v1/deposits/{reference}") { c ->
            val me = c.requireAccount()
            val dep = funding(c.state).deposits[c.param("reference")]?.takeIf { it.userId == me.userId }
                ?: throw StubError(404, "Dépôt introuvable")
            if (dep.status == "pending") {
                dep.status = "completed"
                me.credit(dep.currency, dep.amount)
                c.state.addTransaction("deposit", dep.amount, dep.currency, 0.0, null, me, "Dépôt ${dep.reference}")
                c.state.notify(me.userId, "Dépôt reçu", "${dep.amount} ${dep.currency} crédités", "deposit")
            }
            b.json(mapOf("success" to true, "status" to dep.status, "reference" to dep.reference, "message" to "Dépôt ${dep.status}"))
        }
        for (gateway in listOf("paypal", "card")) b.route("POST", "api/v1/deposits/$gateway") { c ->
            val me = c.requireAccount()
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val dep = Deposit(c.state.reference(gateway.uppercase()), me.userId, amount, (c.string("currency") ?: "USD").uppercase())
            funding(c.state).deposits[dep.reference] = dep
            val url = c.request.requestUrl!!.newBuilder().encodedPath("/pay/$gateway/${dep.reference}").query(null).build()
            b.json(mapOf("success" to true, "reference" to dep.reference, "paymentUrl" to url.toString()))
        }

        b.route("GET", "api/v1/withdrawals/preview") { c ->
            val me = c.requireAccount()
            val amount = c.query("amount")?.toDoubleOrNull()?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val currency = (c.query("currency") ?: "USD").uppercase()
            val fee = withdrawalFee(amount)
            val missing = cents((amount + fee - me.balance(currency)).coerceAtLeast(0.0))
            b.json(mapOf("success" to true, "preview" to mapOf("amount" to amount, "currency" to currency, "fee" to fee,
                "total" to amount + fee, "balance" to me.balance(currency), "sufficient" to (missing == 0.0),
                "missing" to missing, "canConfirm" to (missing == 0.0))))
        }
        b.route("POST", "api/v1/withdrawals/confirm") { c ->
            val me = c.requireAccount()
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val currency = (c.string("currency") ?: "USD").uppercase()
            val fee = withdrawalFee(amount)
            me.debit(currency, amount + fee)
            val tx = c.state.addTransaction("withdrawal", amount, currency, fee, me, null, "Retrait ${c.string("method") ?: ""}".trim())
            b.json(mapOf("success" to true, "reference" to tx.reference, "status" to "completed", "message" to "Retrait effectué"))
        }

        b.route("POST", "api/v1/agent/deposit") { c ->
            val ag = agent(c)
            val cl = client(c, c.string("clientWalletId"), c.string("phone"), c.string("clientRef"))
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            val currency = (c.string("currency") ?: "USD").uppercase()
            val clientJson = mapOf("userId" to cl.userId, "walletId" to cl.walletId, "phone" to cl.phone, "fullName" to cl.fullName, "role" to cl.role)
            if (c.string("step") != "pin") {
                val missing = cents((amount - ag.balance(currency)).coerceAtLeast(0.0))
                return@route b.json(mapOf("success" to true, "step" to "amount", "nextStep" to "pin", "client" to clientJson,
                    "preview" to mapOf("amount" to amount, "fee" to 0.0, "totalDebit" to amount, "balance" to ag.balance(currency),
                        "missingAmount" to missing, "currency" to currency)))
            }
            if (c.string("pin") != ag.pin) throw StubError(401, "Code PIN incorrect")
            ag.debit(currency, amount)
            cl.credit(currency, amount)
            val commission = agentCommission(amount)
            addCommission(c, ag, currency, commission)
            val tx = c.state.addTransaction("agent_deposit", amount, currency, 0.0, ag, cl)
            c.state.notify(cl.userId, "Dépôt agent", "$amount $currency déposés par ${ag.fullName}", "deposit")
            b.json(mapOf("success" to true, "step" to "done", "status" to "completed", "client" to clientJson,
                "deposit" to mapOf("clientName" to cl.fullName, "transactionId" to tx.id, "depositedAmount" to amount, "currency" to currency),
                "amount" to amount, "currency" to currency, "reference" to tx.reference, "transactionId" to tx.id,
                "commission" to commission, "balance" to ag.balance(currency), "agentBalances" to ag.balances.toMap(),
                "message" to "Dépôt effectué pour ${cl.fullName}"))
        }
        b.route("POST", "api/v1/withdrawals/action") { c ->
            val ag = agent(c)
            val f = funding(c.state)
            val opId = c.string("operationId")
            if (opId == null) {
                val cl = client(c, c.string("clientWalletId"), c.string("phone"), c.string("identifier"))
                val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
                val currency = (c.string("currency") ?: "USD").uppercase()
                val fee = withdrawalFee(amount)
                if (cl.balance(currency) < amount + fee) throw StubError(400, "Solde du client insuffisant")
                val op = AgentOp(c.state.reference("AW"), ag.userId, cl.userId, amount, currency, "%06d".format(c.state.nextId() * 7919 % 1_000_000))
                f.agentOps[op.id] = op
                c.state.notify(cl.userId, "Code de retrait", "Code ${op.otp} pour retirer $amount $currency chez ${ag.fullName}", "otp")
                return@route b.json(mapOf("success" to true, "operationId" to op.id, "operation" to c.string("operation"),
                    "step" to "otp", "nextStep" to "otp", "amount" to amount, "fee" to fee, "totalDebit" to amount + fee,
                    "currency" to currency, "otpChannels" to listOf("notification"), "otpSent" to true, "destination" to cl.phone))
            }
            val op = f.agentOps[opId]?.takeIf { it.agentId == ag.userId } ?: throw StubError(404, "Opération introuvable")
            if (c.string("otp") != op.otp) throw StubError(400, "Code OTP incorrect")
            f.agentOps.remove(opId)
            val cl = c.state.byId(op.clientId)!!
            val fee = withdrawalFee(op.amount)
            cl.debit(op.currency, op.amount + fee)
            ag.credit(op.currency, op.amount)
            val commission = agentCommission(op.amount)
            addCommission(c, ag, op.currency, commission)
            val tx = c.state.addTransaction("agent_withdraw", op.amount, op.currency, fee, cl, ag)
            b.json(mapOf("success" to true, "operationId" to op.id, "step" to "done", "amount" to op.amount, "fee" to fee,
                "totalDebit" to op.amount + fee, "currency" to op.currency, "reference" to tx.reference, "commission" to commission))
        }
    }
}
