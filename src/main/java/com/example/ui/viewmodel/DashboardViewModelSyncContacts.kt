/*
 * Looks up a contact list's phone numbers through the repository in batches and merges each found
 * public profile into the dashboard's contact state. Matches build up in one map across batches.
 * After each batch the full list is rebuilt from that map, so the screen fills in step by step. A
 * failed lookup stops the loop and sets an error message.
 */
package com.example.ui.viewmodel

import com.example.data.model.PhoneContact
import com.example.data.model.PublicProfileDto
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job

internal suspend fun DashboardViewModel.syncContacts(allContacts: List<PhoneContact>) {
    try {
        val matchedProfiles = mutableMapOf<String, PublicProfileDto>()
        
        // 600 contacts give batches of 250, 250 and 100, so three lookups and three state updates.
        val batches = allContacts.chunked(250)
        for (batch in batches) {
            val phones = batch.map { it.phone }
            // getOrThrow turns a failed result into an exception, which lands in the generic catch
            // below; matches from earlier batches stay shown.
            val response = repository.resolveContacts(phones).getOrThrow()
            response.forEach { syncedContact ->
                if (syncedContact.found && syncedContact.profile != null) {
                    matchedProfiles[syncedContact.phone] = syncedContact.profile
                }
            }
            
            updateContacts {
                val updatedContacts = allContacts.map { contact ->
                    val matchedProfile = matchedProfiles[contact.phone]
                    contact.copy(publicProfile = matchedProfile, found = matchedProfile != null)
                }
                // De-duplicate by walletId (if matched) or normalizedPhone
                val distinctContacts = updatedContacts.distinctBy { it.publicProfile?.walletId ?: it.normalizedPhone }
                // distinctBy keeps the first of each group, and the sort puts CashPay users
                // first, then orders by name.
                copy(
                    contacts = distinctContacts.sortedWith(SyncContactsThenByComparator(SyncContactsDescendingCashPayComparator()))
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        updateContacts {
            copy(errorMessage = "Détection incomplète. Vérifiez votre connexion puis actualisez.")
        }
    } finally {
        // Only clear the syncing flag while the job is still running
        if (coroutineContext[Job]?.isActive == true) {
            updateContacts { copy(isSyncingContacts = false) }
        }
    }
}
