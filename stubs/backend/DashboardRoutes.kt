/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: what the dashboard
 * loads besides wallet and history (the user's cards, the card catalogue, agent commissions) and
 * the wallet-PIN change, which the next transfer's PIN check then uses.
 */
package stubs.backend

object DashboardRoutes {
    fun register(b: StubBackend) {
        b.route("POST", "api/v1/wallet/pin") { c ->
            val me = c.requireAccount()
            val newPin = c.string("newPin").orEmpty()
            when {
                c.string("oldPin") != me.pin -> throw StubError(401, "PIN actuel incorrect")
                newPin.length != 4 || !newPin.all { it.isDigit() } -> throw StubError(400, "Le nouveau PIN doit compter 4 chiffres")
                newPin != c.string("confirmPin") -> throw StubError(400, "Les deux PIN ne correspondent pas")
            }
            me.pin = newPin
            b.json(mapOf("success" to true, "message" to "PIN du portefeuille modifié"))
        }
        // Cards are issued by the card purchase; until then the list is empty.
        b.route("GET", "api/v1/cards") { c ->
            val me = c.requireAccount()
            b.json(mapOf("success" to true, "cards" to c.state.area("cards") { mutableMapOf<Long, MutableList<Map<String, Any?>>>() }[me.userId].orEmpty()))
        }
        b.route("GET", "api/v1/cards/catalog") { c ->
            c.requireAccount()
            b.json(mapOf("success" to true, "cards" to listOf("VISA" to 10.0, "MASTERCARD" to 12.0).map { (brand, price) ->
                val fee = price * 0.1
                mapOf("brand" to brand, "type" to "virtual", "currency" to "USD", "name" to "$brand virtuelle",
                    "price" to price, "fee" to fee, "total" to price + fee, "available" to true)
            }))
        }
        // Agents earn commissions on their operations; other roles have none.
        b.route("GET", "api/v1/agent/commissions") { c ->
            val me = c.requireAccount()
            if (me.role.lowercase() !in setOf("agent", "globalagent")) throw StubError(403, "Réservé aux agents")
            val earned = AgentRoutes.commissionsOf(me, c.state).takeIf { it.isNotEmpty() }
            b.json(mapOf("success" to true, "balances" to (earned ?: mapOf("USD" to 0.0, "CDF" to 0.0))))
        }
    }
}
