/*
 * Holds one loan offer read from JSON, each property tied to its same-named key and given a
 * default that applies when that key is absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An empty object therefore yields an ineligible offer with zero balance and empty collections.
 */
@JsonClass(generateAdapter = true)
data class LoanOfferDto(
    @Json(name = "eligible") val eligible: Boolean = false,
    @Json(name = "reason") val reason: String? = null,
    @Json(name = "interestRate") val interestRate: Double? = 0.0,
    @Json(name = "guaranteeRate") val guaranteeRate: Double? = 0.0,
    @Json(name = "balance") val balance: Double = 0.0,
    @Json(name = "currency") val currency: String = "",
    @Json(name = "durations") val durations: List<Int> = emptyList(),
    @Json(name = "interestRates") val interestRates: Map<String, Double> = emptyMap()
)
