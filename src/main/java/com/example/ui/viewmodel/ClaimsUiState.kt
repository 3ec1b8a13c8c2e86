/*
 * Holds the immutable screen state for the claims list, the claim detail dialog and new-claim
 * submission, each with its own loading flag and error text; the defaults mean closed, empty and
 * idle.
 */
package com.example.ui.viewmodel

import com.example.data.model.InternationalTransferClaimDto

/**
 * As a data class it is changed through copy, which keeps every field not named.
 */
data class ClaimsUiState(
    val isClaimsScreenOpen: Boolean = false,
    val isNewClaimDialogOpen: Boolean = false,
    val claimsList: List<InternationalTransferClaimDto> = emptyList(),
    val isClaimsLoading: Boolean = false,
    val claimsError: String? = null,
    val selectedClaimDetail: InternationalTransferClaimDto? = null,
    val isClaimDetailDialogOpen: Boolean = false,
    val isClaimDetailLoading: Boolean = false,
    val claimDetailError: String? = null,
    val isSubmittingClaim: Boolean = false,
    val newClaimError: String? = null,
    val newClaimSuccessMessage: String? = null,
    val newClaimDuplicateClaim: InternationalTransferClaimDto? = null,
)
