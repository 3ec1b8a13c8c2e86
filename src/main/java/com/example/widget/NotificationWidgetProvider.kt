/*
 * Home-screen widget showing the stored notifications: the unread count and the latest
 * notification's title and text, read from the local database. A tap opens MainActivity. The sync
 * manager calls updateAllWidgets after each sync or pushed notification.
 */
package com.example.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.example.MainActivity
import com.example.R
import com.example.data.local.CashPayDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The database may not be read on the main thread: finish the broadcast from IO. goAsync
        // gives null when onUpdate is called directly rather than from a delivered broadcast.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                updateAllWidgets(context)
            } finally {
                pending?.finish()
            }
        }
    }

    companion object {
        /** Rebuilds every placed widget from the database; call it off the main thread. */
        fun updateAllWidgets(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, NotificationWidgetProvider::class.java))
            if (ids.isEmpty()) return
            val notifications = CashPayDatabase.getDatabase(context).cashPayDao().getNotificationsList()
            val latest = notifications.firstOrNull()
            val views = RemoteViews(context.packageName, R.layout.notification_widget).apply {
                setTextViewText(R.id.widget_unread_count, "${notifications.count { !it.read }} non lue(s)")
                setTextViewText(R.id.widget_latest_title, latest?.title ?: "Aucune notification")
                setTextViewText(R.id.widget_latest_message, latest?.description ?: "")
                setOnClickPendingIntent(
                    R.id.widget_root,
                    PendingIntent.getActivity(
                        context, 0, Intent(context, MainActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            manager.updateAppWidget(ids, views)
        }
    }
}
