/*
 * One transaction of the server's history list, as the wallet shows it: amounts, status,
 * direction, how to display it and the other party. It is cached as a TransactionEntity.
 */
package com.example.data.model

import com.squareup.moshi.Json

data class TransactionItemDto(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "reference") val reference: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "amount") val amount: Double = 0.0,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "fee") val fee: Double? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "direction") val direction: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "createdAt") val createdAt: String? = null,
    @Json(name = "display") val display: TransactionDisplayDto? = null,
    @Json(name = "otherUser") val otherUser: TransactionUserDto? = null,
    @Json(name = "senderWalletId") val senderWalletId: String? = null,
    @Json(name = "receiverWalletId") val receiverWalletId: String? = null
)
