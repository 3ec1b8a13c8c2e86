/*
 * Gets the BTC price in USD by trying Binance, then blockchain.info, then CoinGecko, and returns
 * the first plausible price. Each source runs in its own try block, so a network error, a bad
 * status or an unparsable body falls through to the next source. If every source fails, the
 * result is a failure.
 */
package com.example.data.repository

import com.example.data.remote.ApiClient

import okhttp3.Request

import org.json.JSONObject

internal suspend fun fetchBtcRateUsd(): Result<Double> {
    // 1. Essayer Binance
    try {
        val request = Request.Builder()
            .url("https://api.binance.com/api/v3/ticker/price?symbol=BTCUSDT")
            .get()
            .build()
        val response = ApiClient.okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val bodyStr = response.body?.string()
            if (!bodyStr.isNullOrBlank()) {
                val json = JSONObject(bodyStr)
                val p = json.optDouble("price", 0.0)
                // A missing price parses as 0.0. Like any value at or below 1000, it is rejected
                // and the next source is tried.
                if (p > 1000.0) return Result.success(p)
            }
        }
    } catch (e: Exception) {
    }

    // 2. Essayer Blockchain.info
    try {
        val request = Request.Builder()
            .url("https://blockchain.info/ticker")
            .get()
            .build()
        val response = ApiClient.okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val bodyStr = response.body?.string()
            if (!bodyStr.isNullOrBlank()) {
                val json = JSONObject(bodyStr)
                // Reads the price from USD.last. If the USD object is absent, the value falls back
                // to 0.0 and is rejected.
                val usd = json.optJSONObject("USD")?.optDouble("last", 0.0) ?: 0.0
                if (usd > 1000.0) return Result.success(usd)
            }
        }
    } catch (e: Exception) {
    }

    // 3. Essayer CoinGecko
    try {
        val request = Request.Builder()
            .url("https://api.coingecko.com/api/v3/simple/price?ids=bitcoin&vs_currencies=usd")
            .get()
            .build()
        val response = ApiClient.okHttpClient.newCall(request).execute()
        if (response.isSuccessful) {
            val bodyStr = response.body?.string()
            if (!bodyStr.isNullOrBlank()) {
                val json = JSONObject(bodyStr)
                // Reads bitcoin.usd in the same way and applies the same threshold.
                val usd = json.optJSONObject("bitcoin")?.optDouble("usd", 0.0) ?: 0.0
                if (usd > 1000.0) return Result.success(usd)
            }
        }
    } catch (e: Exception) {
    }

    // 4. Aucune source disponible
    return Result.failure(IllegalStateException("BTC price unavailable from all sources"))
}
