/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: Bitcoin and USDT
 * (TRC-20). Each account has a BTC address (derived from its wallet id), BTC and USDT balances
 * (seeded 0.05 BTC and 100 USDT) and a TRON address, created the first time it is asked for
 * (the balance answer carries it once it exists). A send to the address of
 * another account is credited to it at once (a USDT one is also listed in its deposits); a USDT
 * send to an outside address stays pending on the TRON chain. Sends need the account's PIN.
 */
package stubs.backend

import com.example.data.model.BitcoinInfoDto
import com.example.data.model.BtcTransferDataDto
import com.example.data.model.BtcTransferRequest
import com.example.data.model.BtcTransferResponse
import com.example.data.model.CryptoBalanceDto
import com.example.data.model.UsdtAddressResponse
import com.example.data.model.UsdtBalanceResponse
import com.example.data.model.UsdtDepositItem
import com.example.data.model.UsdtDepositsResponse
import com.example.data.model.UsdtTransferRequest
import com.example.data.model.UsdtTransferResponse
import java.security.MessageDigest
import java.util.Locale

class CryptoWallet(val btcAddress: String, var btc: Double, var usdt: Double) {
    var tronAddress: String? = null
    val deposits = mutableListOf<UsdtDepositItem>()
}

object CryptoRoutes {
    const val BTC_FEE = 0.00001
    private const val BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/btc/transfer") { c ->
            val me = c.requireAccount()
            val req = c.body(BtcTransferRequest::class.java)
            val w = wallet(c.state, me)
            val address = req.recipientAddress.trim()
            when {
                req.pin != me.pin -> throw StubError(403, "Code PIN incorrect")
                req.amount <= 0.0 -> throw StubError(400, "Montant invalide")
                address.isEmpty() || address == w.btcAddress -> throw StubError(400, "Adresse Bitcoin invalide")
                req.amount + BTC_FEE > w.btc -> throw StubError(400, "Solde BTC insuffisant")
            }
            val receiver = c.state.accounts.firstOrNull { wallet(c.state, it).btcAddress == address }
            w.btc -= req.amount + BTC_FEE
            receiver?.let { wallet(c.state, it).btc += req.amount }
            val tx = c.state.addTransaction("btc_transfer", req.amount, "BTC", BTC_FEE, me, receiver, address)
            val hash = hash(tx.reference)
            b.json(BtcTransferResponse(
                status = "completed", message = "Transfert BTC envoyé", referenceCode = tx.reference,
                amount = req.amount, fee = BTC_FEE, totalDebited = req.amount + BTC_FEE,
                data = BtcTransferDataDto(amount = req.amount, fee = BTC_FEE, totalDebit = req.amount + BTC_FEE,
                    recipientAddress = address, txHash = hash, transactionId = tx.id, referenceCode = tx.reference),
                availableBalance = w.btc
            ))
        }
        b.route("GET", "api/v1/usdt/address") { c ->
            val me = c.requireAccount()
            val w = wallet(c.state, me)
            val existing = w.tronAddress != null
            if (!existing) w.tronAddress = "T" + hash("tron:" + me.walletId).chunked(2).take(33)
                .joinToString("") { BASE58[it.toInt(16) % BASE58.length].toString() }
            b.json(UsdtAddressResponse(address = w.tronAddress, existing = existing))
        }
        b.route("GET", "api/v1/usdt/balance") { c ->
            val w = wallet(c.state, c.requireAccount())
            b.json(UsdtBalanceResponse(address = w.tronAddress, balance = w.usdt))
        }
        b.route("GET", "api/v1/usdt/deposits") { c ->
            val w = wallet(c.state, c.requireAccount())
            b.json(UsdtDepositsResponse(deposits = w.deposits.sortedByDescending { it.id }))
        }
        b.route("POST", "api/v1/usdt/transfer") { c ->
            val me = c.requireAccount()
            val req = c.body(UsdtTransferRequest::class.java)
            val w = wallet(c.state, me)
            val amount = req.amount.trim().toDoubleOrNull() ?: 0.0
            val address = req.recipientAddress.trim()
            when {
                req.pin != me.pin -> throw StubError(403, "Code PIN incorrect")
                amount <= 0.0 -> throw StubError(400, "Montant invalide")
                address.isEmpty() || address == w.tronAddress -> throw StubError(400, "Adresse TRON invalide")
                amount > w.usdt -> throw StubError(400, "Solde USDT insuffisant")
            }
            val receiver = c.state.accounts.firstOrNull { wallet(c.state, it).tronAddress == address }
            w.usdt -= amount
            val tx = c.state.addTransaction("usdt_transfer", amount, "USDT", 0.0, me, receiver, address)
            val hash = hash(tx.reference)
            receiver?.let {
                val rw = wallet(c.state, it)
                rw.usdt += amount
                rw.deposits += UsdtDepositItem(tx.id, String.format(Locale.US, "%.6f", amount), hash,
                    "confirmed", 1, 1, tx.createdAt)
            }
            val status = if (receiver != null) "completed" else "pending"
            b.json(UsdtTransferResponse(status = status, transferId = tx.reference, txHash = hash,
                message = if (receiver != null) "Transfert USDT effectué" else "Transfert en cours sur le réseau TRON"))
        }
    }

    /** The account's crypto wallet, created with the seed balances on first use. */
    fun wallet(state: BackendState, a: Account): CryptoWallet =
        state.area("crypto") { mutableMapOf<Long, CryptoWallet>() }
            .getOrPut(a.userId) { CryptoWallet("bc1q" + hash("btc:" + a.walletId).take(38), 0.05, 100.0) }

    /** The wallet's "bitcoin" section (BitcoinInfoDto) and crypto balances. */
    fun bitcoin(state: BackendState, a: Account) = wallet(state, a).let { BitcoinInfoDto(it.btcAddress, it.btc, true) }
    fun balances(state: BackendState, a: Account) =
        wallet(state, a).let { listOf(CryptoBalanceDto("BTC", it.btc), CryptoBalanceDto("USDT", it.usdt)) }

    private fun hash(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
