/*
 * The public face of a CashPay account, as shown to other users: name, photos, place, activity,
 * verification, bitcoin address and boutiques.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * walletId and fullName have no defaults, so a profile without either fails to parse. Photos come
 * in two forms under separate keys (profilePhoto and profilePhotoUrl, coverPhoto and
 * coverPhotoUrl), and either may be null. boutiques is null, not an empty list, when its key is
 * absent, so callers must check for null before iterating. PhoneContact keeps this profile once a
 * number has been resolved.
 */
@JsonClass(generateAdapter = true)
data class PublicProfileDto(
    @Json(name = "walletId") val walletId: String,
    @Json(name = "fullName") val fullName: String,
    @Json(name = "role") val role: String? = null,
    @Json(name = "profilePhoto") val profilePhoto: String? = null,
    @Json(name = "profilePhotoUrl") val profilePhotoUrl: String? = null,
    @Json(name = "coverPhoto") val coverPhoto: String? = null,
    @Json(name = "coverPhotoUrl") val coverPhotoUrl: String? = null,
    @Json(name = "profession") val profession: String? = null,
    @Json(name = "activityDescription") val activityDescription: String? = null,
    @Json(name = "birthDate") val birthDate: String? = null,
    @Json(name = "nationality") val nationality: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "province") val province: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "verificationStatus") val verificationStatus: String? = null,
    @Json(name = "createdAt") val createdAt: String? = null,
    @Json(name = "bitcoin") val bitcoin: BitcoinPublicDto? = null,
    @Json(name = "boutiques") val boutiques: List<BoutiqueDto>? = null
)
