/*
 * Holds the referrals dialog state and the reward-claim progress as one immutable value; the
 * defaults describe a closed, idle dialog with no data or messages.
 */
package com.example.ui.viewmodel

import com.example.data.model.ReferralResponse

data class ReferralsUiState(
    // Filleuls Dialog
    val isReferralDialogOpen: Boolean = false,
    val isLoadingReferrals: Boolean = false,
    val referralsError: String? = null,
    val referralResponse: ReferralResponse? = null,

    // Claim State
    val isClaimingReward: Boolean = false,
    val claimingReferralId: Long? = null,
    val claimSuccessMessage: String? = null,
    val claimErrorMessage: String? = null
)
