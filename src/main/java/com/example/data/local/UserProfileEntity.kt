/*
 * The cached profile of the signed-in user (user_profile table): its identity and contact fields,
 * flat astro columns and the two cached balances.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id is required. A profile built without the other fields stores null for them and 0.0 for
 * both balances, and an insert with REPLACE overwrites the whole row, so an omitted field is reset
 * rather than kept. isCryptoActive is nullable, so the column can hold null apart from true and
 * false. The astro values are plain columns of this row. Adding, removing or retyping a field
 * changes the table, which needs the database version raised above 4 and a migration, since the
 * builder registers none.
 */
@Entity(tableName = "user_profile")
data class UserProfileEntity(
    @PrimaryKey val id: Long,
    val role: String? = null,
    val status: String? = null,
    val accountType: String? = null,
    val walletId: String? = null,
    val language: String? = null,
    val ussdLanguage: String? = null,
    val fullName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val gender: String? = null,
    val maritalStatus: String? = null,
    val birthDate: String? = null,
    val birthPlace: String? = null,
    val nationality: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val country: String? = null,
    val province: String? = null,
    val city: String? = null,
    val address: String? = null,
    val profession: String? = null,
    val activityDescription: String? = null,
    val incomePerMonth: String? = null,
    val profilePhoto: String? = null,
    val profilePhotoUrl: String? = null,
    val coverPhoto: String? = null,
    val coverPhotoUrl: String? = null,
    val signatureImage: String? = null,
    val googleId: String? = null,
    val zoomId: String? = null,
    val notificationsChannel: String? = null,
    val assistantSettings: String? = null,
    val availabilityStatus: String? = null,
    val schedule: String? = null,
    val representative: String? = null,
    val verificationStatus: String? = null,
    val tempPhotoExpiresAt: String? = null,
    val isCryptoActive: Boolean? = null,
    val createdAt: String? = null,
    val astroSign: String? = null,
    val astroElement: String? = null,
    val astroLuckyNumber: Int? = null,
    val astroFavorableDay: String? = null,
    val astroFinanceInsight: String? = null,
    val balanceUsd: Double = 0.0,
    val balanceCdf: Double = 0.0
)
