/*
 * Holds one immutable snapshot of the CPK key screen: the stored key list, search and filter
 * choices, the detail and status or cloud-sync progress, three modal forms for issuing, recovering
 * and cancelling keys, and the Drive backup link. Each form has its own open flag, in-progress
 * flag, error text and typed success response, so the forms never share fields.
 */
package com.example.ui.viewmodel

import com.example.data.local.CpkKeyEntity
import com.example.data.model.CpkCancelResponse
import com.example.data.model.CpkIssueResponse
import com.example.data.model.CpkRecoverResponse

/**
 * The defaults give closed dialogs, an empty list and no running operation. Amounts and PINs stay
 * raw strings until parsed elsewhere. lastCloudSyncTime starts as display text, not a timestamp.
 */
data class CpkUiState(
    val isCpkDialogOpen: Boolean = false,
    val keys: List<CpkKeyEntity> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,

    // Filtres & Recherche
    val searchQuery: String = "",
    val selectedFilter: String = "ALL",

    // Gestion de Consultation / Sync
    val selectedKeyForDetail: CpkKeyEntity? = null,
    val isCheckingStatus: Boolean = false,
    val checkingSignature: String? = null,
    val isSyncingCloud: Boolean = false,
    val syncingSignature: String? = null,

    // Formulaire d'Émission (Issue)
    val isIssueModalOpen: Boolean = false,
    val issueAmount: String = "",
    val issueCurrency: String = "USD",
    val issueSecurityLevel: String = "none",
    val issueKeyPin: String = "",
    val issueUserPin: String = "",
    val isIssuing: Boolean = false,
    val issueError: String? = null,
    val issueSuccessResult: CpkIssueResponse? = null,

    // Formulaire de Récupération des Fonds (Recover)
    val isRecoverModalOpen: Boolean = false,
    val recoverKey: CpkKeyEntity? = null,
    val recoverKeyPin: String = "",
    val recoverPartialAmount: String = "",
    val isRecovering: Boolean = false,
    val recoverError: String? = null,
    val recoverSuccessResult: CpkRecoverResponse? = null,

    // Formulaire de Révocation / Annulation (Cancel)
    val isCancelModalOpen: Boolean = false,
    val cancelKey: CpkKeyEntity? = null,
    val cancelUserPin: String = "",
    val isCancelling: Boolean = false,
    val cancelError: String? = null,
    val cancelSuccessResult: CpkCancelResponse? = null,

    // Connexion Drive & Sauvegarde Cloud
    val isDriveConnected: Boolean = false,
    val connectedDriveEmail: String? = null,
    val lastCloudSyncTime: String = "Jamais synchronisé",
    val isRestoringFromCloud: Boolean = false,
    val isLinkingDriveDialogOpen: Boolean = false
)
