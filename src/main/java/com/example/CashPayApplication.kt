/*
 * Application subclass that holds the app-wide database, repository and notification sync manager
 * as lazy singletons. It publishes itself through a static instance. At startup it creates the
 * notification channel, forces the sync manager to be built, and schedules a unique periodic
 * background sync through WorkManager.
 */
package com.example

import android.app.Application
import com.example.data.local.CashPayDatabase
import com.example.data.remote.ApiClient
import com.example.util.CashPayNotificationSyncManager

class CashPayApplication : Application() {
    // Lazy singleton instances
    val database by lazy { CashPayDatabase.getDatabase(this) }

    /** The one repository the activity's view models share (its session collector lives as long as the app). */
    val repository by lazy { com.example.data.repository.CashPayRepository(database.cashPayDao(), ApiClient.apiService, this) }

    /**
     * Built on first access; this also opens the database, because it asks for the DAO.
     */
    val notificationSyncManager by lazy {
        CashPayNotificationSyncManager(
            context = this,
            apiService = ApiClient.apiService,
            dao = database.cashPayDao()
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so anything reached later in startup can read CashPayApplication.instance.
        instance = this

        // Initialiser le canal de notification
        com.example.util.CashPayNotificationHelper.initNotificationChannel(this)

        // Démarrer la synchronisation des messages
        notificationSyncManager

        // Planifier la synchronisation automatique en arrière-plan via WorkManager
        try {
            // The worker runs only while a network connection is available.
            val constraints = androidx.work.Constraints.Builder()
                .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED)
                .build()

            // Fifteen minutes is the shortest repeat interval WorkManager accepts for periodic
            // work.
            val periodicSyncRequest = androidx.work.PeriodicWorkRequestBuilder<com.example.util.NotificationSyncWorker>(
                15, java.util.concurrent.TimeUnit.MINUTES
            )
                .setConstraints(constraints)
                .build()

            // KEEP leaves an already scheduled job with this name untouched, so relaunching the
            // app does not restart its timer.
            androidx.work.WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                "cashpay_notification_sync",
                androidx.work.ExistingPeriodicWorkPolicy.KEEP,
                periodicSyncRequest
            )
        } catch (e: Exception) {
            // A scheduling failure is only logged, and startup continues without background sync.
            android.util.Log.w("CashPayApplication", "WorkManager indisponible: ${e.message}")
        }
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CashPayApplication
            private set
    }
}
