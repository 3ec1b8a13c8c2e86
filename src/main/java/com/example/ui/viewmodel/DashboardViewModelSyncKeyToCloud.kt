/*
 * Uploads one key through the sync manager and records the outcome in the key state. Either
 * outcome clears isSyncingCloud and syncingSignature. Success names the key by its reference, or by
 * the first 8 signature characters, and stores the last sync time.
 */
package com.example.ui.viewmodel

import com.example.data.local.CpkKeyEntity
import com.example.util.CpkCloudSyncManager

internal suspend fun DashboardViewModel.syncKeyToCloud(cloudSyncManager: CpkCloudSyncManager, key: CpkKeyEntity) {
    val result = cloudSyncManager.syncKeyToDrive(key)
    if (result.isSuccess) {
        updateCpk {
            copy(
                isSyncingCloud = false,
                syncingSignature = null,
                successMessage = "Clé ${key.reference ?: key.signature.take(8)} transférée dans le Cloud (CashPay_CPK_Vault) !",
                lastCloudSyncTime = cloudSyncManager.lastSyncTimeString
            )
        }
    }
    result.exceptionOrNull()?.let { err ->
        updateCpk {
            copy(
                isSyncingCloud = false,
                syncingSignature = null,
                errorMessage = err.message ?: "Échec de la sauvegarde cloud."
            )
        }
    }
}
