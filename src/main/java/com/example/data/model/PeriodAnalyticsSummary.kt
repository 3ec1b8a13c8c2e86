/*
 * Holds USD and BTC totals, fees, a transaction count and chart data for one labelled period;
 * every field defaults to zero, empty lists, or "1M".
 */
package com.example.data.model

data class PeriodAnalyticsSummary(
    val periodLabel: String = "1M",
    val totalIncomingUsd: Double = 0.0,
    val totalOutgoingUsd: Double = 0.0,
    val netBalanceUsd: Double = 0.0,
    val totalFeesUsd: Double = 0.0,
    val totalBtcSent: Double = 0.0,
    val totalBtcReceived: Double = 0.0,
    val transactionCount: Int = 0,
    val chartPoints: List<Float> = emptyList(),
    val dateLabels: List<String> = emptyList()
)
