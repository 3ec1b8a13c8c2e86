/*
 * The signed-in user's full profile as the server sends it.
 */
package com.example.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * CashPayRepository.fetchMe reads this from MeResponse.profile and turns it into UserProfileEntity
 * through a positional toEntity call that follows this declaration order, so adding, removing or
 * reordering a field means changing that call as well. fetchMe compares id, which defaults to 0L
 * rather than null, with the cached row's id to decide whether the cached balances are kept.
 * During that mapping notificationsChannel is joined with commas (["sms","email"] becomes
 * "sms,email"), representative is written back to a JSON string with ApiClient.moshi, astro is
 * reduced to its zodiac nameFr, and boutiques is not stored. The DTO carries no balances; they
 * come from the cached row or 0.0.
 */
@JsonClass(generateAdapter = true)
data class UserProfileDto(
    @Json(name = "id") val id: Long = 0L,
    @Json(name = "role") val role: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "accountType") val accountType: String? = null,
    @Json(name = "walletId") val walletId: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "ussdLanguage") val ussdLanguage: String? = null,
    @Json(name = "fullName") val fullName: String? = null,
    @Json(name = "firstName") val firstName: String? = null,
    @Json(name = "lastName") val lastName: String? = null,
    @Json(name = "middleName") val middleName: String? = null,
    @Json(name = "gender") val gender: String? = null,
    @Json(name = "maritalStatus") val maritalStatus: String? = null,
    @Json(name = "birthDate") val birthDate: String? = null,
    @Json(name = "birthPlace") val birthPlace: String? = null,
    @Json(name = "nationality") val nationality: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "country") val country: String? = null,
    @Json(name = "province") val province: String? = null,
    @Json(name = "city") val city: String? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "profession") val profession: String? = null,
    @Json(name = "activityDescription") val activityDescription: String? = null,
    @Json(name = "incomePerMonth") val incomePerMonth: String? = null,
    @Json(name = "profilePhoto") val profilePhoto: String? = null,
    @Json(name = "profilePhotoUrl") val profilePhotoUrl: String? = null,
    @Json(name = "coverPhoto") val coverPhoto: String? = null,
    @Json(name = "coverPhotoUrl") val coverPhotoUrl: String? = null,
    @Json(name = "signatureImage") val signatureImage: String? = null,
    @Json(name = "googleId") val googleId: String? = null,
    @Json(name = "zoomId") val zoomId: String? = null,
    @Json(name = "notificationsChannel") val notificationsChannel: List<String>? = null,
    @Json(name = "assistantSettings") val assistantSettings: String? = null,
    @Json(name = "availabilityStatus") val availabilityStatus: String? = null,
    @Json(name = "schedule") val schedule: String? = null,
    @Json(name = "representative") val representative: RepresentativeDto? = null,
    @Json(name = "verificationStatus") val verificationStatus: String? = null,
    @Json(name = "tempPhotoExpiresAt") val tempPhotoExpiresAt: String? = null,
    @Json(name = "isCryptoActive") val isCryptoActive: Boolean? = null,
    @Json(name = "createdAt") val createdAt: String? = null,
    @Json(name = "astro") val astro: AstroProfileDto? = null,
    @Json(name = "boutiques") val boutiques: List<BoutiqueDto>? = null
)
