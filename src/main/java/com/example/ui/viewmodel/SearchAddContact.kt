/*
 * Looks up a profile to add as a contact, either by phone or by wallet depending on what the query
 * looks like. The result fills or clears the add-contact form. Every outcome clears the loading
 * flag.
 */
package com.example.ui.viewmodel

internal suspend fun DashboardViewModel.searchAddContact(query: String) {
    // Treated as a phone number when it holds only digits, '+' and spaces, with at least 8 digits
    val digitsOnly = query.all { it.isDigit() || it == '+' || it == ' ' } && query.filter { it.isDigit() }.length >= 8
    // For example, "123 456 78" has 8 digits and searches by phone. "1234567" has only 7 digits
    // and searches by wallet, as does anything holding a letter.
    val result = if (digitsOnly) repository.searchProfileByPhone(query)
    else repository.searchProfileByWallet(query)

    // A call that succeeds can still be a miss. The form is cleared and the error flag is set when
    // success or found is false, or when the profile is null.
    if (result.isSuccess) {
        val response = result.getOrThrow()
        updateContacts {
            copy(
                addContactForm = if (response.success && response.found) response.profile else null,
                addContactLookupError = !response.success || !response.found || response.profile == null,
                isAddContactLookupLoading = false
            )
        }
    }
    val errException = result.exceptionOrNull()
    if (errException != null) {
        updateContacts {
            copy(addContactLookupError = true, addContactErrorMessage = errException.message ?: "Compte introuvable", isAddContactLookupLoading = false)
        }
    }
}
