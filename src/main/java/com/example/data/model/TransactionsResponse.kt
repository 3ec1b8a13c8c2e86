/*
 * Response body of a transaction list: only success must appear in JSON, and the other properties
 * take the defaults shown when their keys are absent.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "userId") val userId: Long? = null,
    @Json(name = "count") val count: Int? = 0,
    @Json(name = "limit") val limit: Int? = 50,
    @Json(name = "offset") val offset: Int? = 0,
    @Json(name = "transactions") val transactions: List<TransactionItemDto> = emptyList(),
    @Json(name = "error") val error: String? = null
)
