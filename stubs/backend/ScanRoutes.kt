/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: scan-to-pay. A
 * small product catalogue (one seeded product of the second seeded user's shop), product lookup
 * by id or barcode, the reading of a scanned code (a wallet id, a product, or a sale as JSON), and
 * the payment of a point-of-sale sale by PIN (total from the items, stock decremented); the
 * scan-to-pay quote (sale priced from the products, converted to the payment currency, kept under
 * a token) and its payment by PIN; the public catalogue of the products.
 */
package stubs.backend

object ScanRoutes {
    class Product(val id: String, val barcode: String, val name: String, val price: Double, val currency: String,
                  var stock: Int, val sellerId: Long, val boutiqueName: String)

    fun products(state: BackendState) = state.area("products") {
        mutableListOf(Product("P-1", "6001234567890", "Savon Marseille 400 g", 2.5, "USD", 40, 2, "Boutique Bora"),
            Product("P-2", "6001234567891", "Riz parfumé 5 kg", 8.0, "USD", 25, 2, "Boutique Bora"))
    }

    /** A priced sale kept under its token until it is paid once. */
    class Quote(val payerId: Long, val seller: Account, val amount: Double, val currency: String, val items: List<Pair<Product, Int>>,
                val paymentCurrency: String, val totalDebit: Double, var reference: String? = null)

    private fun quotes(state: BackendState) = state.area("scanQuotes") { mutableMapOf<String, Quote>() }

    private fun scanProduct(state: BackendState, p: Product) = mapOf("id" to p.id, "name" to p.name, "price" to p.price,
        "currency" to p.currency, "stock" to p.stock, "sellerWalletId" to state.byId(p.sellerId)?.walletId,
        "sellerName" to state.byId(p.sellerId)?.fullName, "boutiqueName" to p.boutiqueName)

    /** The scan input priced from the seller's products (or its own amount when it has no items), for [me]. */
    private fun quote(c: StubCall, me: Account, scan: Map<*, *>, paymentCurrency: String): Map<String, Any?> {
        val seller = scan["sellerWalletId"]?.toString()?.let { c.state.byWallet(it) } ?: throw StubError(404, "Vendeur introuvable")
        val items = (scan["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map { i ->
            val p = products(c.state).firstOrNull { it.id == i["id"]?.toString() && it.sellerId == seller.userId }
                ?: throw StubError(404, "Produit introuvable chez ce vendeur")
            val q = (i["quantity"] as? Number)?.toInt() ?: 1
            if (q <= 0) throw StubError(400, "Quantité invalide")
            if (p.stock < q) throw StubError(400, "Stock insuffisant pour ${p.name}")
            p to q
        }
        val currency = items.firstOrNull()?.first?.currency ?: scan["currency"]?.toString() ?: "USD"
        val amount = if (items.isEmpty()) (scan["amount"] as? Number)?.toDouble() ?: 0.0 else items.sumOf { it.first.price * it.second }
        if (amount <= 0) throw StubError(400, "Montant invalide")
        val rate = BillRoutes.rate(c.state, currency, paymentCurrency)
        val debit = BillRoutes.convert(c.state, amount, currency, paymentCurrency)
        val token = c.state.reference("QT")
        quotes(c.state)[token] = Quote(me.userId, seller, amount, currency, items, paymentCurrency, debit)
        val sale = mapOf("type" to (scan["type"] ?: "POS_SALE"), "sellerWalletId" to seller.walletId, "sellerName" to seller.fullName,
            "boutiqueName" to items.firstOrNull()?.first?.boutiqueName, "amount" to amount, "currency" to currency,
            "items" to items.map { (p, q) -> mapOf("id" to p.id, "quantity" to q, "name" to p.name, "sellingPrice" to p.price) })
        return mapOf("type" to "quote", "quote" to mapOf("sale" to sale, "paymentCurrency" to paymentCurrency, "debitAmount" to debit,
            "fee" to 0.0, "totalDebit" to debit, "rate" to rate, "quoteToken" to token,
            "expiresAt" to java.time.Instant.now().plusSeconds(600).toString()))
    }

    private fun find(state: BackendState, productId: String?, barcode: String?) =
        products(state).firstOrNull { (productId != null && it.id == productId) || (barcode != null && it.barcode == barcode) }

    fun register(b: StubBackend) {
        b.route("POST", "api/v1/scan") { c ->
            val me = c.requireAccount()
            val body = c.json()
            if (body["action"] == "quote") {
                val scan = body["scan"] as? Map<*, *> ?: throw StubError(400, "Scan absent")
                return@route b.json(mapOf("success" to true, "scan" to quote(c, me, scan, (body["paymentCurrency"] ?: "USD").toString().uppercase())))
            }
            val raw = c.string("value")?.trim().orEmpty()
            val found = products(c.state).filter { it.id == raw || it.barcode == raw }
            val wallet = c.state.byWallet(raw)
            val scan: Map<String, Any?> = when {
                found.isNotEmpty() -> mapOf("type" to "product", "products" to found.map { scanProduct(c.state, it) })
                wallet != null -> mapOf("type" to "wallet", "walletId" to wallet.walletId)
                raw.startsWith("{") -> mapOf("type" to "sale", "scan" to StubBackend.mapAdapter.fromJson(raw))
                else -> throw StubError(404, "Code non reconnu par CashPay")
            }
            b.json(mapOf("success" to true, "scan" to scan))
        }
        b.route("POST", "api/v1/scan/pay") { c ->
            val me = c.requireAccount()
            if (c.string("pin") != me.pin) throw StubError(401, "Code PIN incorrect")
            val q = quotes(c.state)[c.string("quoteToken")]?.takeIf { it.payerId == me.userId } ?: throw StubError(404, "Devis introuvable ou expiré")
            q.reference?.let { return@route b.json(mapOf("success" to true, "reference" to it, "alreadyProcessed" to true)) }
            q.items.forEach { (p, n) -> if (p.stock < n) throw StubError(400, "Stock insuffisant pour ${p.name}") }
            me.debit(q.paymentCurrency, q.totalDebit)
            q.seller.credit(q.currency, q.amount)
            q.items.forEach { (p, n) -> p.stock -= n }
            val tx = c.state.addTransaction("scan_payment", q.amount, q.currency, 0.0, me, q.seller, q.items.firstOrNull()?.first?.boutiqueName)
            q.reference = tx.reference
            c.state.notify(q.seller.userId, "Vente encaissée", "${q.amount} ${q.currency} payés par ${me.fullName}", "payment")
            b.json(mapOf("success" to true, "reference" to tx.reference))
        }
        b.route("GET", "api/v1/catalog/public") { c ->
            c.requireAccount()
            val list = products(c.state).map { p ->
                val seller = c.state.byId(p.sellerId)
                mapOf("id" to p.id, "name" to p.name, "sellingPrice" to p.price, "currency" to p.currency, "barcode" to p.barcode,
                    "stock" to p.stock, "boutiqueName" to p.boutiqueName, "isPublic" to true,
                    "seller" to mapOf("id" to p.sellerId.toString(), "walletId" to seller?.walletId, "name" to seller?.fullName))
            }
            b.json(mapOf("success" to true, "count" to list.size, "products" to list))
        }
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
            // Each line: the product it names (if the stand-in has it), the price sent, the quantity.
            val lines = (sale["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                Triple(find(c.state, it["id"]?.toString(), it["barcode"]?.toString()),
                    (it["sellingPrice"] as? Number)?.toDouble() ?: 0.0, (it["quantity"] as? Number)?.toInt() ?: 1)
            }
            val amount = if (lines.isEmpty()) (sale["amount"] as? Number)?.toDouble() ?: 0.0
                else lines.sumOf { (p, price, q) -> (p?.price ?: price) * q }
            if (amount <= 0) throw StubError(400, "Montant invalide")
            val currency = (sale["paymentCurrency"] ?: sale["currency"] ?: "USD").toString().uppercase()
            for ((p, _, q) in lines) if (p != null && p.stock < q) throw StubError(400, "Stock insuffisant pour ${p.name}")
            me.debit(currency, amount)
            seller.credit(currency, amount)
            for ((p, _, q) in lines) if (p != null) p.stock -= q
            val tx = c.state.addTransaction("pos_sale", amount, currency, 0.0, me, seller, sale["saleReference"]?.toString())
            c.state.notify(seller.userId, "Vente encaissée", "$amount $currency payés par ${me.fullName}", "payment")
            b.json(mapOf("success" to true, "message" to "Paiement effectué", "transaction" to mapOf("type" to "pos_sale",
                "saleReference" to (sale["saleReference"] ?: tx.reference), "sellerWalletId" to seller.walletId, "amount" to amount,
                "currency" to currency, "paymentCurrency" to currency, "boutiqueName" to sale["boutiqueName"],
                "sellerName" to seller.fullName, "createdAt" to tx.createdAt)))
        }
    }
}
