/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: agent services, for an
 * account whose role is an agent role, besides the cash deposit and withdrawal for a client
 * (FundingRoutes) and the commission balance (DashboardRoutes): the transfer of commissions to the
 * main balance, a client's loan repayment paid from the agent's balance (the loans LoanRoutes keeps),
 * and the customers the agent onboards (options per country, creation, list).
 */
package stubs.backend

import com.example.data.model.ExpressMobileMoneyData
import com.example.data.model.isAgentRole
import kotlin.random.Random

object AgentRoutes {
    /**
     * Only "CD" has provinces, so the options for any other country code list none.
     */
    private val PROVINCES = mapOf("CD" to listOf("Kinshasa", "Kongo-Central", "Haut-Katanga", "Lualaba", "Nord-Kivu", "Sud-Kivu", "Tshopo", "Kasaï"))

    /**
     * agentId is the onboarding agent's userId. createdAt is the ISO instant from state.now().
     */
    class Customer(val account: Account, val agentId: Long, val province: String?, val createdAt: String)

    /** The customers agents onboarded, oldest first. */
    fun customers(state: BackendState = StubBackend.state): MutableList<Customer> = state.area("agentCustomers") { mutableListOf() }

    /** An agent's commissions per currency, where FundingRoutes credits them and DashboardRoutes reads them. */
    fun commissionsOf(agent: Account, state: BackendState = StubBackend.state): MutableMap<String, Double> =
        state.area("agentCommissions") { mutableMapOf<Long, MutableMap<String, Double>>() }.getOrPut(agent.userId) { mutableMapOf() }

    private fun agent(c: StubCall): Account =
        c.requireAccount().also { if (!it.role.isAgentRole()) throw StubError(403, "Service réservé aux agents CashPay") }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/agent/commissions/transfer") { c ->
            val me = agent(c)
            // The currency defaults to USD and is upper-cased, so "usd" and "USD" share one
            // commission key.
            val cur = (c.string("currency") ?: "USD").uppercase()
            val amount = c.double("amount")?.takeIf { it > 0 } ?: throw StubError(400, "Montant invalide")
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val mine = commissionsOf(me, c.state)
            // Everything is checked before any change. Example: with 12.5 USD of commission, a
            // transfer of 10 leaves 2.5 and adds 10 to the main balance, while a transfer of 13
            // fails here.
            if ((mine[cur] ?: 0.0) < amount) throw StubError(400, "Commission insuffisante en $cur")
            mine[cur] = FundingRoutes.cents((mine[cur] ?: 0.0) - amount)
            me.credit(cur, amount)
            // The transaction has no fee and no sender, and the agent is its receiver.
            val tx = c.state.addTransaction("commission", amount, cur, 0.0, null, me, "Commissions agent vers le solde principal")
            b.json(mapOf("success" to true, "operation" to "commission_transfer", "reference" to tx.reference, "transactionId" to tx.id,
                "amount" to amount, "currency" to cur, "remainingCommission" to mine[cur], "newMainBalance" to me.balance(cur),
                "message" to "Commissions transférées vers votre solde principal"))
        }

        b.route("POST", "api/v1/agent/loan-repayment") { c ->
            val me = agent(c)
            val loans = LoanRoutes.loans(c.state)
            // The id ties a loan to its client: loan 7 of user 4 gives "LR-7-4".
            val opId = { l: LoanRoutes.Loan -> "LR-${l.id}-${l.userId}" }
            when (c.string("action")) {
                "lookup" -> {
                    // clientRef wins over clientWalletId, and the value is tried first as a wallet
                    // id, then as a phone number.
                    val client = (c.string("clientRef") ?: c.string("clientWalletId"))?.let { c.state.byWallet(it) ?: c.state.byPhone(it) }
                        ?: throw StubError(404, "Client introuvable")
                    // Only the client's first unfinished loan is offered.
                    val loan = loans.firstOrNull { it.userId == client.userId && !it.finished } ?: throw StubError(404, "Aucun prêt en cours pour ${client.fullName}")
                    b.json(mapOf("success" to true, "operationId" to opId(loan), "step" to "lookup",
                        "client" to mapOf("userId" to client.userId, "walletId" to client.walletId, "phone" to client.phone, "fullName" to client.fullName),
                        "loan" to mapOf("id" to loan.id.toString(), "currency" to loan.currency, "remainingBalance" to loan.remaining)))
                }
                "confirm" -> {
                    val wanted = c.string("operationId")
                    // Confirm needs no earlier lookup, only a matching id. A finished loan answers
                    // 404, so a repeated confirm after full repayment fails.
                    val loan = loans.firstOrNull { opId(it) == wanted && !it.finished } ?: throw StubError(404, "Prêt introuvable ou déjà soldé")
                    // The amount must lie in (0, remaining]: with 30 left, 30 passes and 30.01
                    // fails.
                    val amount = c.double("amount")?.takeIf { it > 0 && it <= loan.remaining } ?: throw StubError(400, "Montant invalide : au plus ${loan.remaining} ${loan.currency}")
                    if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
                    // The debt is read before pay, because the response reports loan.remaining
                    // afterwards as debtAfter.
                    val before = loan.remaining
                    val reference = LoanRoutes.pay(c, me, loan, amount, null)
                    b.json(mapOf("success" to true, "operationId" to opId(loan), "step" to "completed", "amount" to amount,
                        "debtBefore" to before, "debtAfter" to loan.remaining, "debtRemaining" to loan.remaining, "reference" to reference))
                }
                else -> throw StubError(400, "Action inconnue")
            }
        }
        b.route("GET", "api/v1/agent/customers/options") { c ->
            agent(c)
            // A missing country query falls back to CD.
            val country = ExpressMobileMoneyData.getCountry(c.query("country") ?: "CD")
            b.json(mapOf("success" to true,
                "country" to mapOf("code" to country.code, "name" to country.name, "dial_code" to country.dialCode, "currency_code" to country.currencies.firstOrNull()),
                "provinces" to PROVINCES[country.code].orEmpty().map { mapOf("code" to it.uppercase().take(3), "name" to it) },
                "options" to mapOf("account_type" to listOf("personal", "business"), "gender" to listOf("M", "F"),
                    "id_type" to listOf("carte_electeur", "passeport", "permis"))))
        }
        b.route("GET", "api/v1/agent/customers") { c ->
            val me = agent(c)
            // The list is filtered to the caller's customers and reversed, so the newest comes
            // first.
            val mine = customers(c.state).filter { it.agentId == me.userId }.asReversed().map { customerJson(it) }
            b.json(mapOf("success" to true, "count" to mine.size, "customers" to mine))
        }
        b.route("POST", "api/v1/agent/customers") { c ->
            val me = agent(c)
            val first = c.string("first_name")?.trim().orEmpty()
            val last = c.string("last_name")?.trim().orEmpty()
            if (first.isEmpty() || last.isEmpty()) throw StubError(400, "Le prénom et le nom sont obligatoires")
            // Digits are counted in the raw text, so formatting is allowed, but "+243 81 000" has
            // only 8 digits and fails.
            val phone = c.string("phone")?.trim()?.takeIf { it.count(Char::isDigit) >= 9 } ?: throw StubError(400, "Numéro de téléphone invalide")
            // byPhone compares digits only, so a reformatted number still hits this duplicate
            // check.
            if (c.state.byPhone(phone) != null) throw StubError(409, "Ce numéro a déjà un compte CashPay")
            if (c.string("signature").isNullOrBlank()) throw StubError(400, "La signature du client est obligatoire")
            // The PIN is zero-padded (42 becomes "0042") and is returned in the response.
            val pin = "%04d".format(Random.nextInt(10_000))
            val account = c.state.addAccount(phone, "$first $last", pin)
            c.string("country")?.let { account.country = it }
            val customer = Customer(account, me.userId, c.string("province"), c.state.now())
            customers(c.state).add(customer)
            b.json(mapOf("success" to true, "code" to "CUSTOMER_CREATED", "message" to "Compte client créé",
                "customer" to customerJson(customer),
                "referral" to mapOf("enabled" to true, "referrer_id" to me.userId, "referrer_id_wallet" to me.walletId, "status" to "Pending Deposit"),
                "created_by" to mapOf("id" to me.userId, "id_wallet" to me.walletId, "full_name" to me.fullName), "pin" to pin))
        }
    }

    private fun customerJson(cu: Customer): Map<String, Any?> = with(cu.account) {
        // The stored full name is split at its first space: "Jean Paul Mbala" gives "Jean" and
        // "Paul Mbala".
        mapOf("id" to userId, "id_wallet" to walletId, "full_name" to fullName, "first_name" to fullName.substringBefore(' '),
            "last_name" to fullName.substringAfter(' '), "phone" to phone, "country" to country, "countryCode" to country,
            "province" to cu.province, "created_at" to cu.createdAt)
    }
}
