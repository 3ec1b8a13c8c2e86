/*
 * The periodic background work that CashPayApplication schedules as "cashpay_notification_sync":
 * each run pulls the notifications once through the application's sync manager, which stores them,
 * posts the new ones and refreshes the widgets.
 */
package com.example.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.example.CashPayApplication

class NotificationSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // syncNowAndWait logs and swallows its own failures; the next period simply tries again.
        CashPayApplication.instance.notificationSyncManager.syncNowAndWait()
        return Result.success()
    }
}
