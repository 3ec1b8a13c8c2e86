/*
 * The dashboard's contacts section: device contacts matched to CashPay profiles, the add-contact
 * lookup, the recipient the last transfer preview resolved, and the recent correspondents.
 * Changed through DashboardViewModel.updateContacts.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact
import com.example.data.model.PublicProfileDto

data class ContactsUiState(
    val contacts: List<PhoneContact> = emptyList(),
    val isSyncingContacts: Boolean = false,
    val errorMessage: String? = null,
    val addContactForm: PublicProfileDto? = null,
    val addContactLookupError: Boolean = false,
    val isAddContactLookupLoading: Boolean = false,
    val addContactErrorMessage: String? = null,
    val prefilledRecipient: PublicProfileDto? = null,
    val prefilledRecipientName: String? = null,
    val recentCorrespondents: List<PhoneContact> = emptyList()
)
