/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: agent services, for an
 * account whose role is an agent role. Cash deposit for a client (look-up, amount preview, agent
 * PIN: the agent's balance pays the client's and earns a commission), client withdrawal confirmed by
 * an OTP "sent" to the client (the client pays amount and fee, the agent receives the amount and a
 * commission), the transfer of commissions (listed by DashboardRoutes) to the main balance, the external
 * mobile-money send, and the customers the agent onboards (options per country, creation, list).
 */
package stubs.backend

import com.example.data.model.AgentDepositRequest
import com.example.data.model.ExpressMobileMoneyData
import com.example.data.model.WithdrawActionRequest
import com.example.data.model.isAgentRole
import kotlin.math.round
import kotlin.random.Random

object AgentRoutes {
    /** The agent's commission on a deposit or withdrawal, and the fees of withdrawal and mobile-money send. */
    const val COMMISSION_RATE = 0.01
    const val WITHDRAW_FEE_RATE = 0.02
    const val MOMO_FEE_RATE = 0.015

    private val PROVINCES = mapOf("CD" to listOf("Kinshasa", "Kongo-Central", "Haut-Katanga", "Lualaba", "Nord-Kivu", "Sud-Kivu", "Tshopo", "Kasaï"))

    class WithdrawOp(val id: String, val agentId: Long, val client: Account, val amount: Double, val currency: String, val fee: Double, val otp: String)
    class Customer(val account: Account, val agentId: Long, val province: String?, val createdAt: String)

    /** The agent desk's state: pending withdrawals, onboarded customers; commissions are the dashboard's area. */
    class Desk(private val state: BackendState) {
        val withdrawals = mutableMapOf<String, WithdrawOp>()
        val customers = mutableListOf<Customer>()
        fun commissionsOf(agent: Account): MutableMap<String, Double> =
            state.area("agentCommissions") { mutableMapOf<Long, MutableMap<String, Double>>() }
                .getOrPut(agent.userId) { mutableMapOf("USD" to 0.0, "CDF" to 0.0) }
    }

    fun desk(state: BackendState = StubBackend.state): Desk = state.area("agent") { Desk(state) }

    private fun cents(v: Double) = round(v * 100) / 100

    private fun agent(c: StubCall): Account =
        c.requireAccount().also { if (!it.role.isAgentRole()) throw StubError(403, "Service réservé aux agents CashPay") }

    private fun client(c: StubCall, me: Account, ref: String?): Account {
        val a = ref?.takeIf { it.isNotBlank() }?.let { c.state.byWallet(it) ?: c.state.byPhone(it) }
            ?: throw StubError(404, "Aucun client CashPay pour « ${ref.orEmpty()} »")
        if (a.userId == me.userId) throw StubError(400, "Vous ne pouvez pas servir votre propre compte")
        return a
    }

    private fun amountOf(v: Double?) = v?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")

    private fun clientJson(a: Account) = mapOf("userId" to a.userId, "walletId" to a.walletId, "phone" to a.phone,
        "firstName" to a.fullName.substringBefore(' '), "fullName" to a.fullName, "role" to a.role, "status" to "active")

    private fun earn(c: StubCall, me: Account, currency: String, amount: Double): Double {
        val commission = cents(amount * COMMISSION_RATE)
        desk(c.state).commissionsOf(me).merge(currency, commission, Double::plus)
        return commission
    }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/agent/deposit") { c ->
            val me = agent(c)
            val req = c.body(AgentDepositRequest::class.java)
            val client = client(c, me, req.clientWalletId ?: req.clientRef ?: req.phone)
            if (req.step == "lookup") return@route b.json(mapOf("success" to true, "step" to "lookup", "nextStep" to "amount", "client" to clientJson(client)))
            val amount = amountOf(req.amount)
            val cur = (req.currency ?: "USD").uppercase()
            val preview = mapOf("amount" to amount, "fee" to 0.0, "totalDebit" to amount, "balance" to me.balance(cur),
                "missingAmount" to cents(maxOf(0.0, amount - me.balance(cur))), "currency" to cur)
            when (req.step) {
                "amount" -> b.json(if (me.balance(cur) >= amount) mapOf("success" to true, "step" to "amount", "nextStep" to "pin",
                    "client" to clientJson(client), "preview" to preview)
                    else mapOf("success" to false, "step" to "amount", "error" to "Solde agent insuffisant", "preview" to preview))
                "pin" -> {
                    if (req.pin != me.pin) return@route b.json(mapOf("success" to false, "step" to "pin", "error" to "Code PIN agent incorrect"))
                    me.debit(cur, amount)
                    client.credit(cur, amount)
                    val tx = c.state.addTransaction("deposit", amount, cur, 0.0, me, client, "Dépôt espèces chez l'agent")
                    val commission = earn(c, me, cur, amount)
                    c.state.notify(client.userId, "Dépôt reçu", "Dépôt de $amount $cur par l'agent ${me.fullName}", "deposit")
                    b.json(mapOf("success" to true, "step" to "completed", "status" to "completed", "client" to clientJson(client),
                        "deposit" to mapOf("clientName" to client.fullName, "transactionId" to tx.id, "depositedAmount" to amount, "currency" to cur),
                        "agentBalances" to me.balances.toMap(), "reference" to tx.reference, "transactionId" to tx.id, "commission" to commission))
                }
                else -> throw StubError(400, "Étape inconnue: ${req.step}")
            }
        }

        b.route("POST", "api/v1/withdrawals/action") { c ->
            val me = agent(c)
            val req = c.body(WithdrawActionRequest::class.java)
            val cur = (req.currency ?: "USD").uppercase()
            when ("${req.operation}/${req.action}") {
                "agent_withdraw/start" -> {
                    val client = client(c, me, req.identifier ?: req.clientWalletId ?: req.phone)
                    val amount = amountOf(req.amount)
                    val fee = cents(amount * WITHDRAW_FEE_RATE)
                    if (client.balance(cur) < amount + fee) throw StubError(400, "Solde du client insuffisant")
                    val op = WithdrawOp(c.state.reference("WOP"), me.userId, client, amount, cur, fee, "%06d".format(Random.nextInt(1_000_000)))
                    desk(c.state).withdrawals[op.id] = op
                    c.state.notify(client.userId, "Code de retrait", "Code ${op.otp} pour retirer $amount $cur chez ${me.fullName}", "otp")
                    b.json(mapOf("success" to true, "operationId" to op.id, "operation" to "agent_withdraw", "step" to "start",
                        "nextStep" to "otp", "target" to clientJson(client), "amount" to amount, "fee" to fee,
                        "totalDebit" to amount + fee, "currency" to cur, "otpSent" to true, "destination" to client.phone))
                }
                "agent_withdraw/otp" -> {
                    val op = desk(c.state).withdrawals[req.operationId]?.takeIf { it.agentId == me.userId }
                        ?: throw StubError(404, "Opération de retrait introuvable")
                    if (req.otp?.trim() != op.otp) throw StubError(400, "Code OTP invalide ou expiré.")
                    desk(c.state).withdrawals.remove(op.id)
                    op.client.debit(op.currency, op.amount + op.fee)
                    me.credit(op.currency, op.amount)
                    val tx = c.state.addTransaction("withdrawal", op.amount, op.currency, op.fee, op.client, me, "Retrait espèces chez l'agent")
                    val commission = earn(c, me, op.currency, op.amount)
                    b.json(mapOf("success" to true, "operationId" to op.id, "operation" to "agent_withdraw", "step" to "completed",
                        "amount" to op.amount, "fee" to op.fee, "currency" to op.currency, "reference" to tx.reference, "commission" to commission))
                }
                "external_momo/send" -> {
                    val phone = req.phone?.takeIf { it.count(Char::isDigit) >= 9 } ?: throw StubError(400, "Numéro Mobile Money invalide")
                    val amount = amountOf(req.amount)
                    if (req.pin != me.pin) throw StubError(401, "Code PIN incorrect")
                    val fee = cents(amount * MOMO_FEE_RATE)
                    me.debit(cur, amount + fee)
                    val tx = c.state.addTransaction("momo_out", amount, cur, fee, me, null, "Mobile Money vers $phone")
                    b.json(mapOf("success" to true, "operation" to "external_momo", "step" to "completed", "amount" to amount,
                        "fee" to fee, "totalDebit" to amount + fee, "currency" to cur, "destination" to phone, "reference" to tx.reference))
                }
                else -> throw StubError(400, "Opération inconnue: ${req.operation}/${req.action}")
            }
        }

        b.route("POST", "api/v1/agent/commissions/transfer") { c ->
            val me = agent(c)
            val cur = (c.string("currency") ?: "USD").uppercase()
            val amount = amountOf(c.double("amount"))
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val mine = desk(c.state).commissionsOf(me)
            if ((mine[cur] ?: 0.0) < amount) throw StubError(400, "Commission insuffisante en $cur")
            mine[cur] = cents((mine[cur] ?: 0.0) - amount)
            me.credit(cur, amount)
            val tx = c.state.addTransaction("commission", amount, cur, 0.0, null, me, "Commissions agent vers le solde principal")
            b.json(mapOf("success" to true, "operation" to "commission_transfer", "reference" to tx.reference, "transactionId" to tx.id,
                "amount" to amount, "currency" to cur, "remainingCommission" to mine[cur], "newMainBalance" to me.balance(cur),
                "message" to "Commissions transférées vers votre solde principal"))
        }

        b.route("GET", "api/v1/agent/customers/options") { c ->
            agent(c)
            val country = ExpressMobileMoneyData.getCountry(c.query("country") ?: "CD")
            b.json(mapOf("success" to true,
                "country" to mapOf("code" to country.code, "name" to country.name, "dial_code" to country.dialCode, "currency_code" to country.currencies.firstOrNull()),
                "provinces" to PROVINCES[country.code].orEmpty().map { mapOf("code" to it.uppercase().take(3), "name" to it) },
                "options" to mapOf("account_type" to listOf("personal", "business"), "gender" to listOf("M", "F"),
                    "id_type" to listOf("carte_electeur", "passeport", "permis"))))
        }
        b.route("GET", "api/v1/agent/customers") { c ->
            val me = agent(c)
            val mine = desk(c.state).customers.filter { it.agentId == me.userId }.asReversed().map { customerJson(it) }
            b.json(mapOf("success" to true, "count" to mine.size, "customers" to mine))
        }
        b.route("POST", "api/v1/agent/customers") { c ->
            val me = agent(c)
            val first = c.string("first_name")?.trim().orEmpty()
            val last = c.string("last_name")?.trim().orEmpty()
            if (first.isEmpty() || last.isEmpty()) throw StubError(400, "Le prénom et le nom sont obligatoires")
            val phone = c.string("phone")?.trim()?.takeIf { it.count(Char::isDigit) >= 9 } ?: throw StubError(400, "Numéro de téléphone invalide")
            if (c.state.byPhone(phone) != null) throw StubError(409, "Ce numéro a déjà un compte CashPay")
            if (c.string("signature").isNullOrBlank()) throw StubError(400, "La signature du client est obligatoire")
            val pin = "%04d".format(Random.nextInt(10_000))
            val account = c.state.addAccount(phone, "$first $last", pin)
            c.string("country")?.let { account.country = it }
            val customer = Customer(account, me.userId, c.string("province"), c.state.now())
            desk(c.state).customers.add(customer)
            b.json(mapOf("success" to true, "code" to "CUSTOMER_CREATED", "message" to "Compte client créé",
                "customer" to customerJson(customer),
                "referral" to mapOf("enabled" to true, "referrer_id" to me.userId, "referrer_id_wallet" to me.walletId, "status" to "Pending Deposit"),
                "created_by" to mapOf("id" to me.userId, "id_wallet" to me.walletId, "full_name" to me.fullName), "pin" to pin))
        }
    }

    private fun customerJson(cu: Customer): Map<String, Any?> = with(cu.account) {
        mapOf("id" to userId, "id_wallet" to walletId, "full_name" to fullName, "first_name" to fullName.substringBefore(' '),
            "last_name" to fullName.substringAfter(' '), "phone" to phone, "country" to country, "countryCode" to country,
            "province" to cu.province, "created_at" to cu.createdAt)
    }
}
