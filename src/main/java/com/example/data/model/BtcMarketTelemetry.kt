package com.example.data.model

/**
 * BTC telemetry model holding market stats
 */
data class BtcMarketTelemetry(
    val priceUsd: Double = 88450.00,
    val change24hPercent: Double = 2.45,
    val high24hUsd: Double = 89200.00,
    val low24hUsd: Double = 86100.00,
    val volumeBtc: Double = 28450.0,
    val trend: String = "BULLISH",
    val chartPoints: List<Float> = emptyList(),
    val lastUpdated: String = ""
)
