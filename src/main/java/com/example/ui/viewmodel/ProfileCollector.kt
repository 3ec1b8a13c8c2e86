/*
 * Copies the wallet id, user id, phone and role of each non-null profile into ApiClient's shared
 * fields; a null emission leaves the previous values in place.
 */
package com.example.ui.viewmodel

import com.example.data.local.UserProfileEntity
import com.example.data.remote.ApiClient
import kotlinx.coroutines.flow.FlowCollector

internal object ProfileCollector : FlowCollector<UserProfileEntity?> {
    override suspend fun emit(prof: UserProfileEntity?) {
        if (prof != null) {
            ApiClient.currentWalletId = prof.walletId
            ApiClient.currentUserId = prof.id
            ApiClient.currentPhone = prof.phone
            ApiClient.currentUserRole = prof.role
        }
    }
}
