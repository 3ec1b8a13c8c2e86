/*
 * The international-transfer claims and the CPK key vault entries of DashboardViewModel: the
 * claims list and the claim submit (through SubmitInternationalClaimLambda), and for the CPK keys
 * the import of a key file, the vault link and unlink, a key's backup and the restore of all
 * (through the CpkCloudSyncManager fragments), each written into its DashboardUiState section.
 */
package com.example.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.example.data.local.CpkKeyEntity
import com.example.data.repository.importCpkContent
import com.example.util.CpkCloudSyncManager
import kotlinx.coroutines.launch

fun DashboardViewModel.openClaims() {
    // Clears the messages of the last claim submit, then loads the list in the background.
    updateClaims { it.copy(isClaimsScreenOpen = true, newClaimError = null, newClaimSuccessMessage = null) }
    viewModelScope.launch { loadInternationalClaims() }
}

fun DashboardViewModel.closeClaims() = updateClaims { it.copy(isClaimsScreenOpen = false) }

/**
 * Suspends until the list or the error is written, so a caller can await it.
 */
suspend fun DashboardViewModel.loadInternationalClaims() {
    updateClaims { it.copy(isClaimsLoading = true, claimsError = null) }
    repository.getInternationalClaims()
        .onSuccess { r -> updateClaims { it.copy(isClaimsLoading = false, claimsList = r.claims) } }
        .onFailure { e -> updateClaims { it.copy(isClaimsLoading = false, claimsError = e.message) } }
}

fun DashboardViewModel.submitInternationalClaim(
    provider: String, trackingNumber: String, expectedAmount: Double, expectedCurrency: String,
    senderCountry: String, receiveInCurrency: String,
) {
    // Also clears the duplicate-claim field; SubmitInternationalClaimLambda gets this view model
    // to write its own outcome.
    updateClaims { it.copy(isSubmittingClaim = true, newClaimError = null, newClaimSuccessMessage = null, newClaimDuplicateClaim = null) }
    viewModelScope.launch {
        SubmitInternationalClaimLambda(provider, trackingNumber, expectedAmount, expectedCurrency, senderCountry, receiveInCurrency, this@submitInternationalClaim).submit()
    }
}

/** The vault manager over the repository's context (the app's). */
private fun DashboardViewModel.cloudSyncManager() = CpkCloudSyncManager(repository.context!!, repository)

/**
 * Copies the manager's connected flag, account and last-sync text into the CPK section; each
 * caller that changes the link calls it afterwards.
 */
private fun DashboardViewModel.showDriveState(manager: CpkCloudSyncManager) = updateCpk {
    it.copy(isDriveConnected = manager.isDriveConnected, connectedDriveEmail = manager.connectedAccount, lastCloudSyncTime = manager.lastSyncTimeString)
}

fun DashboardViewModel.openCpkVault() {
    updateCpk { it.copy(isCpkDialogOpen = true, errorMessage = null, successMessage = null) }
    // Reads the current link state from a new manager each time the vault opens.
    showDriveState(cloudSyncManager())
}

fun DashboardViewModel.closeCpkVault() = updateCpk { it.copy(isCpkDialogOpen = false) }

fun DashboardViewModel.importCpkFile(rawContent: String, fileName: String?) {
    updateCpk { it.copy(isLoading = true, errorMessage = null, successMessage = null) }
    viewModelScope.launch {
        repository.importCpkContent(rawContent, fileName)
            .onSuccess { k -> updateCpk { it.copy(isLoading = false, successMessage = "Clé ${k.reference} importée") } }
            .onFailure { e -> updateCpk { it.copy(isLoading = false, errorMessage = e.message) } }
    }
}

fun DashboardViewModel.setDriveConnected(accountEmail: String) {
    val manager = cloudSyncManager()
    // Each call builds a new manager; the link is set first, then the linking dialog is closed and
    // the state shown again.
    manager.setDriveConnected(accountEmail)
    updateCpk { it.copy(isLinkingDriveDialogOpen = false) }
    showDriveState(manager)
}

fun DashboardViewModel.disconnectDrive() {
    val manager = cloudSyncManager()
    manager.disconnectDrive()
    showDriveState(manager)
}

fun DashboardViewModel.syncKeyToCloud(key: CpkKeyEntity) {
    // syncingSignature records which key's backup is running, next to the global syncing flag.
    updateCpk { it.copy(isSyncingCloud = true, syncingSignature = key.signature, errorMessage = null, successMessage = null) }
    // Hands off to the syncKeyToCloud overload that takes the manager, which writes the outcome.
    viewModelScope.launch { syncKeyToCloud(cloudSyncManager(), key) }
}

fun DashboardViewModel.restoreKeysFromCloud() {
    updateCpk { it.copy(isRestoringFromCloud = true, errorMessage = null, successMessage = null) }
    // The restore outcome is written by the restoreKeysFromCloud overload that takes the manager.
    viewModelScope.launch { restoreKeysFromCloud(cloudSyncManager()) }
}
