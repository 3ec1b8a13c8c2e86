/*
 * Keeps a local notification store in step with the server by combining periodic REST pulls with a
 * live WebSocket feed, both gated on a usable session token. Construction sets up the notification
 * channel and then watches the stored session: a usable token connects the socket, starts a
 * 15-second polling loop and syncs at once, while anything else disconnects and stops polling.
 * Every notification received is mapped to a NotificationEntity, saved through the DAO, shown as a
 * system notification, and then the widgets are refreshed. All of this work runs on syncScope, and
 * ApiClient.sessionToken is the token shared by these paths.
 */
package com.example.util

import android.content.Context
import android.util.Log

import com.example.data.local.CashPayDao
import com.example.data.local.NotificationEntity
import com.example.data.model.NotificationDto
import com.example.data.remote.ApiClient
import com.example.data.remote.CashPayApiService
import com.example.data.remote.NotificationWebSocketClient
import com.example.widget.NotificationWidgetProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class CashPayNotificationSyncManager(
    private val context: Context,
    private val apiService: CashPayApiService,
    private val dao: CashPayDao
) {
    /**
     * With the SupervisorJob, a failure in one launched job does not cancel its siblings, so the
     * session observer and later syncs keep running.
     */
    private val syncScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds the running polling loop, or null when there is none, so the loop can be neither
     * stacked nor left running.
     */
    private var syncJob: Job? = null
    
    internal val wsClient = NotificationWebSocketClient { dto ->
        handleIncomingNotification(dto)
    }

    init {
        CashPayNotificationHelper.initNotificationChannel(context)
        observeSession()
    }

    private fun observeSession() {
        syncScope.launch {
            // collectLatest abandons work for an older session as soon as a newer one is emitted.
            // A null session, a blank token or a token such as "token_abc" counts as signed out.
            dao.getSession().collectLatest { session ->
                val token = session?.sessionToken
                if (!token.isNullOrBlank() && !token.startsWith("token_")) {
                    ApiClient.sessionToken = token
                    wsClient.connect(token)
                    // startPeriodicSync is a no-op while a loop is active. syncNow pulls
                    // immediately instead of waiting for the first 15-second tick.
                    startPeriodicSync()
                    syncNow()
                } else {
                    wsClient.disconnect()
                    stopPeriodicSync()
                }
            }
        }
    }

    fun syncNow(forcePushOnSessionUnlock: Boolean = false) {
        syncScope.launch {
            syncNowAndWait()
        }
    }

    suspend fun syncNowAndWait() {
        try {
            // When ApiClient has no token, it is read once from the DAO and stored in ApiClient
            // only if it passes the same checks.
            var token = ApiClient.sessionToken
            if (token.isNullOrBlank()) {
                val sessionEntity = dao.getSessionOnce()
                token = sessionEntity?.sessionToken
                if (!token.isNullOrBlank() && !token.startsWith("token_")) {
                    ApiClient.sessionToken = token
                }
            }
            
            if (token.isNullOrBlank() || token.startsWith("token_")) {
                return
            }

            val response = apiService.getNotifications(20)
            if (response.isSuccessful && response.body()?.success == true) {
                // The success check above guarantees that body() was non-null.
                val list = response.body()!!.notifications
                
                // Map to Entity
                val entities = list.map { dto ->
                    NotificationEntity(
                        id = dto.id,
                        title = dto.title ?: "Notification CashPay All",
                        description = dto.description ?: "",
                        timestamp = dto.timestamp ?: "",
                        read = dto.read,
                        type = dto.type ?: "general",
                        link = dto.link
                    )
                }
                dao.insertNotifications(entities)
                
                // Show notifications for unread entries that haven't been shown before
                for (dto in list) {
                    // Notifications already read or already shown are skipped, so the 15-second
                    // polling does not announce the same item twice.
                    if (!dto.read && !CashPayNotificationHelper.isNotificationAlreadyShown(context, dto.id)) {
                        CashPayNotificationHelper.showPushNotification(context, dto)
                    }
                }

                // A widget failure is swallowed here so it is not logged as a sync error by the
                // outer catch.
                try {
                    NotificationWidgetProvider.updateAllWidgets(context)
                } catch (_: Exception) {}
            } else if (response.code() == 401) {
                Log.w("NotificationSync", "Session expirée (401) : reconnexion nécessaire pour recevoir les alertes.")
            }
        } catch (e: Exception) {
            // Every failure is logged and swallowed, so the polling loop and other callers are
            // never interrupted.
            Log.w("NotificationSync", "Erreur lors de la synchronisation des notifications: ${e.message}")
        }
    }

    private fun startPeriodicSync() {
        if (syncJob?.isActive == true) return
        syncJob = syncScope.launch {
            while (isActive) {
                // Waiting comes first, so the first periodic pull runs 15 seconds after the loop
                // starts.
                delay(15000L)
                syncNow()
            }
        }
    }

    private fun stopPeriodicSync() {
        syncJob?.cancel()
        syncJob = null
    }

    /**
     * Socket messages are shown without the read or already-shown checks that the REST path
     * applies.
     */
    private fun handleIncomingNotification(dto: NotificationDto) {
        syncScope.launch {
            // Save it locally
            val entity = NotificationEntity(
                id = dto.id,
                title = dto.title ?: "Notification CashPay All",
                description = dto.description ?: "",
                timestamp = dto.timestamp ?: "",
                read = dto.read,
                type = dto.type ?: "general",
                link = dto.link
            )
            dao.insertNotification(entity)
            
            // Show push Android system notification
            CashPayNotificationHelper.showPushNotification(context, dto)

            try {
                NotificationWidgetProvider.updateAllWidgets(context)
            } catch (_: Exception) {}
        }
    }

    /**
     * Relance une synchronisation (REST + WebSocket) après la confirmation du PIN.
     */
    fun onPinConfirmed() {
        syncNow(forcePushOnSessionUnlock = true)
        // The socket is connected again only if ApiClient already holds a non-blank token.
        ApiClient.sessionToken?.takeIf { it.isNotBlank() }?.let { token ->
            wsClient.connect(token)
        }
    }
}
