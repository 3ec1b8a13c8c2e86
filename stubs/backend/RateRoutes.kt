/*
 * Part of the plain stand-in for the CashPay server, which can't be had here: the three outside
 * BTC/USD price sources the app asks in turn (Binance, blockchain.info, CoinGecko), at their own
 * paths, each answering from the one price the stand-in keeps.
 */
package stubs.backend

object RateRoutes {
    class Rates(var btcUsd: Double = 87250.0)

    fun rates(state: BackendState) = state.area("rates") { Rates() }

    fun register(b: StubBackend) {
        b.route("GET", "api/v3/ticker/price") { c ->
            b.json(mapOf("symbol" to (c.query("symbol") ?: "BTCUSDT"), "price" to rates(c.state).btcUsd.toString()))
        }
        b.route("GET", "ticker") { c -> b.json(mapOf("USD" to mapOf("last" to rates(c.state).btcUsd, "symbol" to "$"))) }
        b.route("GET", "api/v3/simple/price") { c -> b.json(mapOf("bitcoin" to mapOf("usd" to rates(c.state).btcUsd))) }
    }
}
