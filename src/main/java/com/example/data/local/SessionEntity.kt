/*
 * The single auth session row (auth_session, id 1): who is signed in, the session token and the
 * biometric flag.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "auth_session")
data class SessionEntity(
    @PrimaryKey val id: Int = 1,
    val userId: Long,
    val walletId: String?,
    val phone: String?,
    val isAuthenticated: Boolean,
    val biometricEnabled: Boolean = false,
    val sessionToken: String?,
    val lastLoginTimestamp: Long = System.currentTimeMillis()
)
