/*
 * One CPK key of the local vault (cpk_keys table), keyed by its signature: amounts, status, the
 * raw key file and its cloud backup state.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cpk_keys")
data class CpkKeyEntity(
    @PrimaryKey val signature: String,
    val reference: String?,
    val amount: Double,
    val currency: String,
    val securityLevel: String,
    val status: String,
    val remainingAmount: Double,
    val createdAt: String,
    val fileName: String?,
    val localFilePath: String? = null,
    val rawJsonContent: String,
    val isCloudSynced: Boolean = false,
    val cloudDriveFileId: String? = null,
    val lastSyncTimestamp: Long = 0L,
    val isOwner: Boolean = true
)
