/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: claims for incoming
 * international transfers (create, one per provider and tracking number; list; detail).
 */
package stubs.backend

object ClaimRoutes {
    class Claim(val id: Long, val userId: Long, val body: Map<String, Any?>, val createdAt: String, var status: String = "pending")

    fun claims(state: BackendState) = state.area("claims") { mutableListOf<Claim>() }

    fun json(cl: Claim): Map<String, Any?> = cl.body.filterKeys {
        it in setOf("provider", "trackingNumber", "expectedAmount", "expectedCurrency", "senderCountry", "receiveInCurrency")
    } + mapOf("id" to cl.id, "status" to cl.status, "processingStatus" to cl.status, "createdAt" to cl.createdAt, "updatedAt" to cl.createdAt)

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/claims") { c ->
            val me = c.requireAccount()
            val body = c.json()
            val tracking = body["trackingNumber"]?.toString()?.trim().orEmpty()
            if (tracking.isEmpty() || body["provider"] == null) throw StubError(400, "Fournisseur et numéro de suivi requis")
            if (claims(c.state).any { it.body["provider"] == body["provider"] && it.body["trackingNumber"].toString().trim() == tracking })
                throw StubError(409, "Une réclamation existe déjà pour ce numéro de suivi")
            val claim = Claim(c.state.nextId(), me.userId, body, c.state.now()).also { claims(c.state).add(it) }
            b.json(mapOf("success" to true, "message" to "Réclamation enregistrée", "claim" to json(claim)))
        }
        b.route("GET", "api/v1/claims") { c ->
            val me = c.requireAccount()
            val mine = claims(c.state).filter { it.userId == me.userId }.sortedByDescending { it.id }.map { json(it) }
            b.json(mapOf("success" to true, "count" to mine.size, "claims" to mine))
        }
        b.route("GET", "api/v1/claims/{id}") { c ->
            val me = c.requireAccount()
            val cl = claims(c.state).firstOrNull { it.userId == me.userId && it.id.toString() == c.param("id") }
                ?: throw StubError(404, "Réclamation introuvable")
            b.json(mapOf("success" to true, "claim" to json(cl)))
        }
    }
}
