/*
 * Holds a ready flag, a user id and an optional wallet id, phone and avatar; every property has a
 * default, so JSON may omit any key.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInstallationDto(
    @Json(name = "ready")    val ready: Boolean = false,
    @Json(name = "userId")   val userId: Long = 0L,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "phone")    val phone: String? = null,
    @Json(name = "avatar")   val avatar: AvatarDto? = null
)
