/*
 * The user's wallet: its identity, national currency, balances, bitcoin part, cards and rates.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * CashPayRepository.getWallet copies balances.fiat["USD"] and ["CDF"] onto the cached profile, and
 * only when that profile's id matches; a currency that is missing keeps its old value.
 * getUserCards reuses this type and reads only cards, which defaults to an empty list when the key
 * is absent.
 */
@JsonClass(generateAdapter = true)
data class WalletResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "wallet") val wallet: WalletInfoDto? = null,
    @Json(name = "nationalCurrency") val nationalCurrency: NationalCurrencyDto? = null,
    @Json(name = "balances") val balances: BalancesDto? = null,
    @Json(name = "bitcoin") val bitcoin: BitcoinInfoDto? = null,
    @Json(name = "cards") val cards: List<CardInfoDto> = emptyList(),
    @Json(name = "rate") val rate: Double? = null,
    @Json(name = "exchangeRate") val exchangeRate: Double? = null,
    @Json(name = "rates") val rates: Map<String, Double>? = null,
    @Json(name = "error") val error: String? = null
)
