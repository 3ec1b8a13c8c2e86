/*
 * Keeps ApiClient's token and the WebSocket in step with each observed session. A non-blank token
 * is installed and connected; anything else disconnects.
 */
package com.example.data.repository

import com.example.data.local.SessionEntity
import com.example.data.remote.ApiClient

import kotlinx.coroutines.flow.FlowCollector

internal class SessionCollector(private val repository: CashPayRepository) : FlowCollector<SessionEntity?> {
    override suspend fun emit(value: SessionEntity?) {
        // Mettre à jour le token HTTP et lancer le WebSocket dès qu'une session est connectée
        val token = value?.sessionToken
        // A null session and a blank token both count as logged out.
        if (!token.isNullOrBlank()) {
            ApiClient.sessionToken = token
            repository.wsClient.connect(token)
        } else {
            repository.wsClient.disconnect()
        }
    }
}
