/*
 * Immutable snapshot of the analytics screen: tab, period and filter choices, BTC telemetry with
 * its loading and error flags, and a budget target.
 */
package com.example.ui.viewmodel

import com.example.data.model.BtcMarketTelemetry

/**
 * Every field is a val, so an update must go through copy().
 */
data class AnalyticsUiState(
    val isAnalyticsOpen: Boolean = false,
    val selectedTab: Int = 0,
    val selectedPeriod: String = "1M",
    val flowDirectionFilter: String = "ALL",
    val btcTelemetry: BtcMarketTelemetry = BtcMarketTelemetry(),
    val isBtcMarketLoading: Boolean = false,
    val btcMarketError: String? = null,
    val budgetTargetUsd: Double = 5000.0,
    val liveActivePointIndex: Int = -1 // -1 when no chart point is active
)
