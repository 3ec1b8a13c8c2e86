/*
 * Saves a new token into the stored session, but only if ApiClient already holds that same token.
 */
package com.example.data.repository

import com.example.data.remote.ApiClient

internal suspend fun CashPayRepository.updateSessionToken(newToken: String) {
    val current = dao.getSessionOnce() ?: return
    if (ApiClient.sessionToken != newToken) return
    // A null current user id skips this check.
    if (ApiClient.currentUserId != null && ApiClient.currentUserId != current.userId) return
    dao.saveSession(current.copy(sessionToken = newToken))
}
