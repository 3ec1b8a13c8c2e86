/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: scan-to-pay. A
 * small product catalogue (one seeded product of the second seeded user's shop), product lookup
 * by id or barcode, the reading of a scanned code (a wallet id, a product, or a sale as JSON), and
 * the payment of a point-of-sale sale by PIN (total from the items, stock decremented).
 */
package stubs.backend

object ScanRoutes {
    class Product(val id: String, val barcode: String, val name: String, val price: Double, val currency: String,
                  var stock: Int, val sellerId: Long, val boutiqueName: String)

    fun products(state: BackendState) = state.area("products") {
        mutableListOf(Product("P-1", "6001234567890", "Savon Marseille 400 g", 2.5, "USD", 40, 2, "Boutique Bora"))
    }

    private fun find(state: BackendState, productId: String?, barcode: String?) =
        products(state).firstOrNull { (productId != null && it.id == productId) || (barcode != null && it.barcode == barcode) }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/scan/product-lookup") { c ->
            c.requireAccount()
            val p = find(c.state, c.string("productId"), c.string("barcode")) ?: throw StubError(404, "Produit introuvable")
            b.json(mapOf("success" to true, "lookup" to mapOf("productId" to p.id, "barcode" to p.barcode, "name" to p.name,
                "sellingPrice" to p.price, "currency" to p.currency, "stock" to p.stock, "boutiqueName" to p.boutiqueName)))
        }
        b.route("POST", "api/v1/scan/interpret") { c ->
            c.requireAccount()
            val raw = (c.string("value") ?: c.string("data") ?: "").trim()
            val wallet = c.state.byWallet(raw)
            val product = find(c.state, raw, raw)
            val scan: Map<String, Any?> = when {
                wallet != null -> mapOf("type" to "wallet", "walletId" to wallet.walletId, "recipient" to wallet.fullName, "value" to raw)
                product != null -> mapOf("type" to "product", "productId" to product.id, "barcode" to product.barcode,
                    "amount" to product.price, "currency" to product.currency, "boutiqueName" to product.boutiqueName,
                    "sellerWalletId" to c.state.byId(product.sellerId)?.walletId, "value" to raw)
                raw.startsWith("{") -> StubBackend.mapAdapter.fromJson(raw)?.plus("value" to raw) ?: emptyMap()
                else -> throw StubError(404, "Code non reconnu par CashPay")
            }
            b.json(mapOf("success" to true, "scan" to scan))
        }
        b.route("POST", "api/v1/pos/sale") { c ->
            val me = c.requireAccount()
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val sale = c.json()["scanData"] as? Map<*, *> ?: throw StubError(400, "Vente absente")
            val seller = sale["sellerWalletId"]?.toString()?.let { c.state.byWallet(it) } ?: throw StubError(404, "Vendeur introuvable")
            val items = (sale["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            val amount = if (items.isEmpty()) (sale["amount"] as? Number)?.toDouble() ?: 0.0
                else items.sumOf { ((it["sellingPrice"] as? Number)?.toDouble() ?: 0.0) * ((it["quantity"] as? Number)?.toInt() ?: 1) }
            if (amount <= 0) throw StubError(400, "Montant invalide")
            val currency = (sale["paymentCurrency"] ?: sale["currency"] ?: "USD").toString().uppercase()
            for (it in items) {
                val p = find(c.state, it["id"]?.toString(), it["barcode"]?.toString()) ?: continue
                val q = (it["quantity"] as? Number)?.toInt() ?: 1
                if (p.stock < q) throw StubError(400, "Stock insuffisant pour ${p.name}")
            }
            me.debit(currency, amount)
            seller.credit(currency, amount)
            for (it in items) find(c.state, it["id"]?.toString(), it["barcode"]?.toString())?.let { p -> p.stock -= (it["quantity"] as? Number)?.toInt() ?: 1 }
            val tx = c.state.addTransaction("pos_sale", amount, currency, 0.0, me, seller, sale["saleReference"]?.toString())
            c.state.notify(seller.userId, "Vente encaissée", "$amount $currency payés par ${me.fullName}", "payment")
            b.json(mapOf("success" to true, "message" to "Paiement effectué", "transaction" to mapOf("type" to "pos_sale",
                "saleReference" to (sale["saleReference"] ?: tx.reference), "sellerWalletId" to seller.walletId, "amount" to amount,
                "currency" to currency, "paymentCurrency" to currency, "boutiqueName" to sale["boutiqueName"],
                "sellerName" to seller.fullName, "createdAt" to tx.createdAt)))
        }
    }
}
