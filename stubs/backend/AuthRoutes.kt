/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: sign-in and
 * registration. Login by phone or wallet id offers the account's OTP channels; the OTP is a random
 * six-digit code kept per user, as the SMS or e-mail the user would read; checking it opens a
 * session; the profile installation describes the session's own account; the PIN check answers
 * with a new session token. Registration creates an account whose first PIN is generated and
 * "sent" the same way.
 */
package stubs.backend

import kotlin.random.Random

object AuthRoutes {
    /** What the stand-in "sent" to users: the pending OTP per user, and other messages (first PIN). */
    class Outbox {
        val otps = mutableMapOf<Long, String>()
        val messages = mutableMapOf<Long, String>()
    }

    fun outbox(state: BackendState = StubBackend.state): Outbox = state.area("auth") { Outbox() }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/auth/login") { c ->
            val a = c.string("phone")?.let { c.state.byPhone(it) } ?: c.string("walletId")?.let { c.state.byWallet(it) }
                ?: throw StubError(404, "Aucun compte CashPay pour cet identifiant")
            b.json(mapOf(
                "success" to true, "userId" to a.userId, "walletId" to a.walletId, "phone" to a.phone, "email" to a.email,
                "maskedPhone" to mask(a.phone), "maskedEmail" to a.email?.let(::mask),
                "availableChannels" to listOfNotNull("sms", "whatsapp", a.email?.let { "email" }),
                "message" to "Compte trouvé, choisissez où recevoir votre code"
            ))
        }
        b.route("POST", "api/v1/auth/otp/send") { c ->
            val a = user(c)
            val channel = c.string("channel") ?: "sms"
            val to = if (channel == "email") a.email ?: throw StubError(400, "Aucune adresse e-mail sur ce compte") else a.phone
            outbox(c.state).otps[a.userId] = "%06d".format(Random.nextInt(1_000_000))
            b.json(mapOf("success" to true, "channel" to channel, "destination" to mask(to), "userId" to a.userId,
                "message" to "Code envoyé à ${mask(to)}"))
        }
        b.route("POST", "api/v1/auth/otp/verify") { c ->
            val a = user(c)
            val sent = outbox(c.state).otps[a.userId] ?: throw StubError(400, "Aucun code n'a été envoyé")
            if (c.string("otp") != sent) throw StubError(400, "Code de vérification incorrect")
            outbox(c.state).otps.remove(a.userId)
            b.json(mapOf("success" to true, "token" to c.state.openSession(a), "message" to "Code vérifié"))
        }
        b.route("GET", "api/v1/auth/profile-installation/{userId}") { c ->
            val a = WalletRoutes.own(c)
            b.json(mapOf("ready" to true, "userId" to a.userId, "walletId" to a.walletId, "phone" to a.phone,
                "avatar" to mapOf("available" to false, "default" to true)))
        }
        b.route("POST", "api/v1/auth/pin/verify") { c ->
            val a = user(c)
            if (c.string("pin") != a.pin) throw StubError(401, "Code PIN incorrect")
            val token = c.state.openSession(a)
            b.json(mapOf("success" to true, "authenticated" to true, "user" to mapOf("id" to a.userId),
                "token" to token, "sessionToken" to token))
        }
        b.route("POST", "api/v1/auth/register") { c ->
            val j = c.json()
            val phone = j["phone"]?.toString().orEmpty()
            if (phone.count(Char::isDigit) < 8) throw StubError(400, "Numéro de téléphone invalide")
            if (c.state.byPhone(phone) != null) throw StubError(409, "Ce numéro a déjà un compte CashPay")
            val name = listOf("firstName", "middleName", "lastName").mapNotNull { j[it]?.toString() }.joinToString(" ")
            val pin = "%04d".format(Random.nextInt(10_000))
            val a = c.state.addAccount(phone, name, pin, j["email"]?.toString())
            a.country = j["phoneCountry"]?.toString() ?: a.country
            outbox(c.state).messages[a.userId] = "Votre code PIN CashPay : $pin"
            b.json(mapOf(
                "success" to true, "action" to "complete", "phone" to a.phone, "countryCode" to a.country,
                "account_type" to j["accountType"], "email" to a.email, "id_wallet" to a.walletId, "token" to c.state.openSession(a),
                "user" to mapOf("walletId" to a.walletId, "fullName" to a.fullName),
                "message" to "Compte créé, votre code PIN vous a été envoyé par SMS"
            ))
        }
    }

    /** The account of the body's userId. */
    private fun user(c: StubCall): Account =
        (c.json()["userId"] as? Number)?.toLong()?.let { c.state.byId(it) } ?: throw StubError(404, "Utilisateur introuvable")

    /** "+243810000001" -> "+24381•••••01", "amani@example.com" -> "am•••@example.com". */
    private fun mask(s: String): String {
        val at = s.indexOf('@')
        return if (at > 0) s.take(2) + "•••" + s.substring(at) else s.take(6) + "•".repeat((s.length - 8).coerceAtLeast(0)) + s.takeLast(2)
    }
}
