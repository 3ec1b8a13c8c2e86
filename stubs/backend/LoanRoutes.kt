/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: loans. The offer for a
 * currency (eligible with a balance that can stand as guarantee and no loan running in it), the
 * application quote and request (which credits the wallet and lays out the installments), the
 * current loan, the history, and repayment of one installment or of an amount, each with its quote.
 * Loans are kept per user in the backend state; the JSON carries the keys of both loan stacks.
 */
package stubs.backend

import java.time.LocalDate

object LoanRoutes {
    private val RATES = mapOf(3 to 5.0, 6 to 8.0, 12 to 12.0)
    private val DURATIONS = RATES.keys.toList()
    private const val GUARANTEE_RATE = 20.0
    private const val PENALTY_RATE = 5.0
    private const val PENALTY_INTERVAL_DAYS = 7

    class Installment(val id: Long, val number: Int, val amount: Double, val dueDate: String, var paid: Double = 0.0) {
        val remaining: Double get() = round(amount - paid)
    }

    class Loan(
        val id: Long, val userId: Long, val currency: String, val principal: Double, val total: Double,
        val rate: Double, val date: String, val installments: List<Installment>,
        val repayments: MutableList<Map<String, Any?>> = mutableListOf(),
    ) {
        val repaid: Double get() = round(installments.sumOf { it.paid })
        val remaining: Double get() = round(total - repaid)
        val finished: Boolean get() = remaining <= 0.0
    }

    private fun round(v: Double) = Math.round(v * 100) / 100.0
    /** Every account's loans, oldest first. */
    fun loans(state: BackendState = StubBackend.state) = state.area("loans") { mutableListOf<Loan>() }
    private fun allowed(me: Account) = me.balances.keys.sorted()

    private fun currency(me: Account, raw: Any?): String {
        val cur = raw?.toString()?.trim()?.uppercase().orEmpty()
        if (cur !in allowed(me)) throw StubError(400, "Devise non prise en charge pour les prêts : $cur")
        return cur
    }

    private fun active(c: StubCall, me: Account, cur: String) =
        loans(c.state).firstOrNull { it.userId == me.userId && it.currency == cur && !it.finished }

    private fun installmentJson(i: Installment) = mapOf(
        "id" to i.id, "installment_number" to i.number, "amount" to i.amount,
        "status" to if (i.remaining <= 0.0) "PAID" else "PENDING", "due_date" to i.dueDate,
        "penalty" to 0.0, "paid_amount" to i.paid, "remaining_amount" to i.remaining,
    )

    private fun loanJson(l: Loan): Map<String, Any?> {
        val schedule = l.installments.map { installmentJson(it) }
        return mapOf(
            "id" to l.id, "amount" to l.principal, "initialAmount" to l.principal, "principal_amount" to l.principal,
            "total_repayment" to l.total, "interest_rate" to l.rate, "repaid_amount" to l.repaid,
            "remaining_balance" to l.remaining, "currency" to l.currency,
            "status" to if (l.finished) "completed" else "active", "request_date" to l.date,
            "approval_date" to l.date, "start_date" to l.date, "end_date" to l.installments.last().dueDate,
            "isFinished" to l.finished, "schedule" to schedule, "installments" to schedule, "repayments" to l.repayments,
        )
    }

    /** The application quote for a LoanRequest body, or the reason it can't be granted. */
    private fun quote(c: StubCall, me: Account, body: Map<String, Any?>): Map<String, Any> {
        val cur = currency(me, body["currency"])
        val amount = (body["amount"] as? Number)?.toDouble() ?: 0.0
        val months = (body["durationMonths"] as? Number)?.toInt() ?: 0
        val frequency = body["repaymentFrequency"]?.toString() ?: "monthly"
        val count = (body["installmentCount"] as? Number)?.toInt() ?: 0
        if (amount <= 0.0) throw StubError(400, "Montant du prêt invalide")
        val rate = RATES[months] ?: throw StubError(400, "Durée non proposée : $months mois")
        if (frequency !in listOf("monthly", "quarterly", "weekly")) throw StubError(400, "Fréquence inconnue : $frequency")
        if (count < 1) throw StubError(400, "Nombre d'échéances invalide")
        if (active(c, me, cur) != null) throw StubError(400, "Un prêt est déjà en cours en $cur")
        val guarantee = round(amount * GUARANTEE_RATE / 100)
        if (guarantee > me.balance(cur)) throw StubError(400, "Garantie insuffisante : $guarantee $cur requis sur votre solde")
        val total = round(amount * (1 + rate / 100))
        val each = round(total / count)
        return mapOf(
            "principal" to amount, "interestRate" to rate, "totalRepayment" to total, "repaymentFrequency" to frequency,
            "installmentCount" to count, "installmentAmount" to each, "lastInstallmentAmount" to round(total - each * (count - 1)),
            "guaranteeAmount" to guarantee, "currency" to cur, "durationMonths" to months,
            "penaltyIntervalDays" to PENALTY_INTERVAL_DAYS, "penaltyExample" to round(each * PENALTY_RATE / 100),
        )
    }

    private fun find(c: StubCall, me: Account, body: Map<String, Any?>): Loan =
        loans(c.state).firstOrNull { it.userId == me.userId && it.id == (body["loanId"] as? Number)?.toLong() }
            ?: throw StubError(404, "Prêt introuvable")

    private fun installment(loan: Loan, body: Map<String, Any?>): Installment {
        val inst = loan.installments.firstOrNull { it.id == (body["installmentId"] as? Number)?.toLong() }
            ?: throw StubError(404, "Échéance introuvable")
        if (inst.remaining <= 0.0) throw StubError(400, "Cette échéance est déjà payée")
        return inst
    }

    private fun paymentQuote(loan: Loan, inst: Installment?, amount: Double) = mapOf(
        "loanId" to loan.id, "installmentId" to inst?.id, "amount" to amount, "currency" to loan.currency,
        "fee" to 0.0, "totalDebit" to amount, "remaining" to round(loan.remaining - amount),
    )

    /** Debits the wallet and spreads the amount over the unpaid installments, oldest first. */
    internal fun pay(c: StubCall, me: Account, loan: Loan, amount: Double, accepted: Any?): String {
        val agreed = ((accepted as? Map<*, *>)?.get("totalDebit") as? Number)?.toDouble()
        if (agreed != null && agreed != amount) throw StubError(409, "Le montant a changé, veuillez revoir le paiement")
        if (me.balance(loan.currency) < amount) throw StubError(400,
            "Solde insuffisant : $amount ${loan.currency} requis, ${round(me.balance(loan.currency))} ${loan.currency} disponibles")
        me.debit(loan.currency, amount)
        var left = amount
        loan.installments.forEach { i -> val part = minOf(left, i.remaining); i.paid = round(i.paid + part); left = round(left - part) }
        val tx = c.state.addTransaction("loan_repayment", amount, loan.currency, 0.0, me, null, "Prêt #${loan.id}")
        loan.repayments.add(mapOf("id" to tx.id, "amount" to amount, "payment_date" to tx.createdAt.take(10),
            "type" to "repayment", "debt_remaining" to loan.remaining))
        return tx.reference
    }

    fun register(b: StubBackend) {
        b.route("GET", "api/v1/loans/offer") { c ->
            val me = c.requireAccount()
            val cur = currency(me, c.query("currency"))
            val reason = when {
                active(c, me, cur) != null -> "Un prêt est déjà en cours en $cur"
                me.balance(cur) <= 0.0 -> "Solde insuffisant pour la garantie"
                else -> null
            }
            b.json(mapOf("success" to true, "allowedCurrencies" to allowed(me), "offer" to mapOf(
                "eligible" to (reason == null), "reason" to reason, "currency" to cur, "balance" to me.balance(cur),
                "guaranteeRate" to GUARANTEE_RATE, "interestRate" to RATES.getValue(DURATIONS.first()),
                "durations" to DURATIONS, "interestRates" to RATES.mapKeys { it.key.toString() },
            )))
        }
        b.route("POST", "api/v1/loans/quote") { c ->
            b.json(mapOf("success" to true, "quote" to quote(c, c.requireAccount(), c.json())))
        }
        b.route("POST", "api/v1/loans/request") { c ->
            val me = c.requireAccount()
            val body = c.json()
            val q = quote(c, me, body)
            if (body["acceptTerms"] != true) throw StubError(400, "Veuillez accepter les conditions du prêt")
            val agreed = ((body["acceptedTerms"] as? Map<*, *>)?.get("totalRepayment") as? Number)?.toDouble()
            if (agreed != null && agreed != q["totalRepayment"]) throw StubError(409, "Les conditions ont changé, veuillez revoir le devis")
            val cur = q["currency"] as String
            val count = q["installmentCount"] as Int
            val today = LocalDate.now()
            val installments = (1..count).map { n ->
                val due = when (q["repaymentFrequency"]) {
                    "weekly" -> today.plusWeeks(n.toLong())
                    "quarterly" -> today.plusMonths(3L * n)
                    else -> today.plusMonths(n.toLong())
                }
                Installment(c.state.nextId(), n,
                    (if (n == count) q["lastInstallmentAmount"] else q["installmentAmount"]) as Double, due.toString())
            }
            val loan = Loan(c.state.nextId(), me.userId, cur, q["principal"] as Double, q["totalRepayment"] as Double,
                q["interestRate"] as Double, today.toString(), installments)
            loans(c.state).add(loan)
            me.credit(cur, loan.principal)
            c.state.addTransaction("loan_disbursement", loan.principal, cur, 0.0, null, me, "Prêt #${loan.id}")
            b.json(mapOf("success" to true, "loan" to loanJson(loan),
                "message" to "Prêt #${loan.id} accordé : ${loan.principal} $cur crédités sur votre compte"))
        }
        b.route("GET", "api/v1/loans/current") { c ->
            val me = c.requireAccount()
            b.json(mapOf("success" to true, "loan" to active(c, me, currency(me, c.query("currency")))?.let { loanJson(it) }))
        }
        b.route("GET", "api/v1/loans/history") { c ->
            val me = c.requireAccount()
            val cur = currency(me, c.query("currency"))
            val mine = loans(c.state).filter { it.userId == me.userId && it.currency == cur }.sortedByDescending { it.id }
            b.json(mapOf("success" to true, "currency" to cur, "allowedCurrencies" to allowed(me), "loans" to mine.map { loanJson(it) }))
        }
        b.route("POST", "api/v1/loans/repay-installment/quote") { c ->
            val body = c.json()
            val loan = find(c, c.requireAccount(), body)
            val inst = installment(loan, body)
            b.json(mapOf("success" to true, "quote" to paymentQuote(loan, inst, inst.remaining)))
        }
        b.route("POST", "api/v1/loans/repay-installment") { c ->
            val me = c.requireAccount()
            val body = c.json()
            val loan = find(c, me, body)
            val inst = installment(loan, body)
            val amount = inst.remaining
            val reference = pay(c, me, loan, amount, body["acceptedPayment"])
            b.json(mapOf("success" to true, "paid" to amount, "remaining" to loan.remaining, "currency" to loan.currency,
                "fee" to 0.0, "reference" to reference, "message" to "Échéance #${inst.number} du prêt #${loan.id} payée"))
        }
        b.route("POST", "api/v1/loans/repay") { c ->
            val me = c.requireAccount()
            val body = c.json()
            val loan = find(c, me, body)
            val amount = round((body["amount"] as? Number)?.toDouble() ?: 0.0)
            if (amount <= 0.0 || amount > loan.remaining) throw StubError(400, "Montant invalide : la dette restante est de ${loan.remaining} ${loan.currency}")
            val before = loan.remaining
            val reference = pay(c, me, loan, amount, body["acceptedPayment"])
            b.json(mapOf("success" to true, "paid" to amount, "fee" to 0.0, "currency" to loan.currency, "reference" to reference,
                "debtBefore" to before, "remaining" to loan.remaining, "remainingBalance" to loan.remaining,
                "message" to "Remboursement du prêt #${loan.id} effectué"))
        }
    }
}
