/*
 * The transaction a transfer created: reference, amount, wallets, fee and both new balances.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable with a null default, so a transfer answer that lacks any key still
 * parses and readers must handle each null. currency is a nested NationalCurrencyDto object, not
 * the plain code string that TransactionItemDto carries.
 */
@JsonClass(generateAdapter = true)
data class TransactionDetailsDto(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "amount") val amount: Double? = null,
    @Json(name = "currency") val currency: NationalCurrencyDto? = null,
    @Json(name = "senderWalletId") val senderWalletId: String? = null,
    @Json(name = "receiverWalletId") val receiverWalletId: String? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "senderNewBalance") val senderNewBalance: Double? = null,
    @Json(name = "receiverNewBalance") val receiverNewBalance: Double? = null
)
