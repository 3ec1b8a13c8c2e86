/*
 * The other party of a transaction: user id, wallet id, name and photo.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransactionUserDto(
    @Json(name = "userId") val userId: Long? = null,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "fullName") val fullName: String? = null,
    @Json(name = "profilePhoto") val profilePhoto: String? = null
)
