/*
 * Asks the sync manager to restore all keys from Drive and writes the outcome into the CPK UI
 * state. Both the success and the failure path clear isRestoringFromCloud.
 */
package com.example.ui.viewmodel

import com.example.util.CpkCloudSyncManager

internal suspend fun DashboardViewModel.restoreKeysFromCloud(syncManager: CpkCloudSyncManager) {
    val result = syncManager.restoreAllFromDrive()
    if (result.isSuccess) {
        // A successful result with a null count is shown as 0 keys restored.
        val restoredCount = result.getOrNull() ?: 0
        updateCpk { copy(
            successMessage = "$restoredCount clé(s) restaurée(s) et synchronisée(s) depuis Google Drive !",
            lastCloudSyncTime = syncManager.lastSyncTimeString,
            isRestoringFromCloud = false
        ) }
    }
    result.exceptionOrNull()?.let { e ->
        updateCpk { copy(errorMessage = e.message ?: "Échec de la restauration depuis Drive.", isRestoringFromCloud = false) }
    }
}
