/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: public profiles
 * looked up by phone or wallet id, the resolution of address-book phones to CashPay users, the
 * session user's own profile, and the countries served.
 */
package stubs.backend

object ProfileRoutes {
    fun publicProfile(a: Account): Map<String, Any?> = mapOf(
        "walletId" to a.walletId, "fullName" to a.fullName, "role" to a.role, "country" to a.country,
        "verificationStatus" to "verified",
    )

    val countries = listOf(Triple("CD", "République démocratique du Congo", "+243"), Triple("CG", "Congo", "+242"),
        Triple("RW", "Rwanda", "+250"), Triple("UG", "Ouganda", "+256"), Triple("ZM", "Zambie", "+260"))

    fun register(b: StubBackend) {
        b.route("GET", "api/v1/me") { c ->
            val me = c.requireAccount()
            b.json(mapOf("success" to true, "found" to true, "profile" to mapOf("id" to me.userId, "role" to me.role,
                "status" to "active", "walletId" to me.walletId, "fullName" to me.fullName, "email" to me.email,
                "phone" to me.phone, "country" to me.country, "language" to "fr", "verificationStatus" to "verified")))
        }
        b.route("GET", "api/v1/countries") { _ ->
            b.json(mapOf("success" to true, "countries" to countries.map { (code, name, dial) ->
                mapOf("code" to code, "name" to name, "dialCode" to dial) }))
        }
        b.route("GET", "api/v1/profiles/public") { c ->
            c.requireAccount()
            val phone = c.query("phone")
            val wallet = c.query("walletId")
            val found = phone?.let { c.state.byPhone(it) } ?: wallet?.let { c.state.byWallet(it) }
                ?: throw StubError(404, if (phone != null) "Aucun compte CashPay pour le numéro $phone"
                    else "Aucun portefeuille CashPay ne porte l'identifiant $wallet")
            b.json(mapOf("success" to true, "found" to true, "profile" to publicProfile(found)))
        }
        b.route("POST", "api/v1/contacts/resolve") { c ->
            c.requireAccount()
            val phones = (c.json()["phones"] as? List<*>)?.map { it.toString() } ?: emptyList()
            b.json(mapOf("success" to true, "contacts" to phones.map { p ->
                val a = c.state.byPhone(p)
                mapOf("phone" to p, "found" to (a != null), "profile" to a?.let { publicProfile(it) })
            }))
        }
    }
}
