/*
 * Posts local Android notifications on one high-importance channel and records each shown id in
 * shared preferences, so callers can skip repeats. showPushNotification, called directly or
 * through the DTO overload, runs in order. It creates the channel, stops early if
 * POST_NOTIFICATIONS is missing on API 33+, fills a blank title or message with defaults, builds a
 * tap intent into MainActivity, posts, and then adds the id to the "shown_ids" set.
 * isNotificationAlreadyShown reads that set, and clearNotificationHistory wipes it and cancels
 * posted notifications.
 */
package com.example.util

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.MainActivity
import com.example.R
import com.example.data.model.NotificationDto

/**
 * Holds no fields of its own; all lasting state lives in the "cashpay_push_prefs" file and the
 * system notification manager.
 */
object CashPayNotificationHelper {

    /**
     * Public so other builders can post on the same channel; a different id would create a new
     * channel, with its own user settings.
     */
    const val CHANNEL_ID = "cashpay_push_notifications"
    private const val CHANNEL_NAME = "Transactions et Alertes CashPay All"
    private const val CHANNEL_DESCRIPTION = "Notifications push en arrière-plan pour les transferts, paiements, dépôts et alertes de compte"
    private const val PREFS_NOTIFS = "cashpay_push_prefs"
    private const val KEY_LAST_SHOWN_ID = "last_shown_notification_id"

    /**
     * Initialise le Canal de Notifications Haute Priorité (Obligatoire pour Android 8.0+)
     * Le canal active lumières, vibrations et badges, avec visibilité publique sur l'écran verrouillé
     */
    fun initNotificationChannel(context: Context) {
        // Channels exist only from API 26; below that, the builder's priority and defaults decide
        // how the alert behaves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
                description = CHANNEL_DESCRIPTION
                enableLights(true)
                lightColor = Color.parseColor("#0066FF")
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 250, 150, 250)
                setShowBadge(true)
                lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
            }
            // The as? cast gives null if the service is missing, and creation is then skipped;
            // re-creating an existing channel does not change its importance, so calling this on
            // every show is harmless.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Affiche une notification push native en arrière-plan ou au premier plan
     */
    fun showPushNotification(
        context: Context,
        title: String?,
        message: String?,
        notificationId: Long = System.currentTimeMillis(),
        type: String? = "general"
    ) {
        // Runs first so the channel exists before the builder posts to CHANNEL_ID.
        initNotificationChannel(context)

        // ✅ Security check for POST_NOTIFICATIONS permission on Android 13+ (API 33+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Without the grant the method returns before posting or marking, so the id stays out
            // of the history.
            val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                android.util.Log.w("CashPayNotification", "Permission POST_NOTIFICATIONS non accordée.")
                return
            }
        }

        // Titre et message par défaut selon le type lorsqu'ils sont vides
        val cleanTitle = if (!title.isNullOrBlank()) {
            // For example, "  Dépôt " becomes "Dépôt"; a null title with type "deposit" becomes
            // "Dépôt Confirmé".
            title.trim()
        } else {
            // A null or unlisted type falls through to the generic title.
            when (type) {
                "pos_sale" -> "Vente POS Encaissée"
                "deposit" -> "Dépôt Confirmé"
                "withdraw" -> "Retrait Validé"
                "loan" -> "Notification Prêt / Crédit"
                "starlink" -> "Notification Starlink"
                "new_message" -> "Nouveau Message CashPay"
                else -> "Notification CashPay All"
            }
        }

        val cleanMessage = if (!message.isNullOrBlank()) {
            message.trim()
        } else {
            "Vous avez une nouvelle notification."
        }

        // 1. Intent pour Ouvrir l'application au clic de l'utilisateur
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed because the context may not be an Activity; CLEAR_TOP reuses an
            // existing MainActivity instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("opened_from_push", true)
            putExtra("notification_id", notificationId)
            putExtra("notification_type", type)
        }

        // Flags PendingIntent : mise à jour de l'intent existant, immuable
        val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        // The request code is the id modulo 100000, so 1712345678901 gives 78901; with
        // FLAG_UPDATE_CURRENT, a later notification with the same code overwrites these extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            (notificationId % 100000).toInt(),
            intent,
            pendingIntentFlags
        )

        // 2. Construction de la Notification Native Push Android
        val smallIconRes = R.drawable.ic_notification_icon

        // PRIORITY_HIGH and DEFAULT_ALL matter only below API 26; on newer versions the channel
        // settings govern.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIconRes)
            .setContentTitle(cleanTitle)
            .setContentText(cleanMessage)
            .setStyle(NotificationCompat.BigTextStyle().bigText(cleanMessage))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL) // Son, vibration et lumière par défaut
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setColor(android.graphics.Color.parseColor("#7A22D4"))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)

        // ✅ Encapsulation du notify dans un bloc try-catch de sécurité
        try {
            // 3. Affichage et déclenchement de la notification push
            val safeId = (notificationId % 100000).toInt()
            // Uses the same reduced number as the request code, so a later id with the same
            // remainder replaces the visible notification.
            NotificationManagerCompat.from(context).notify(safeId, builder.build())

            // Marque la notification comme déjà affichée dans les préférences pour éviter les doublons
            markNotificationAsShown(context, notificationId)

            android.util.Log.d("CashPayNotification", "Push notification affichée avec succès: $cleanTitle")
        } catch (e: SecurityException) {
            // Marking is skipped in either catch because it runs only after notify returns.
            android.util.Log.w("CashPayNotification", "SecurityException lors de l'affichage de la notification: ${e.message}")
        } catch (e: Exception) {
            android.util.Log.e("CashPayNotification", "Erreur affichage notification: ${e.message}", e)
        }
    }

    /**
     * Surcharge pratique pour afficher via un NotificationDto
     */
    fun showPushNotification(context: Context, dto: NotificationDto) {
        // A DTO id of zero or less is replaced by the current time, so it never matches an earlier
        // history entry.
        showPushNotification(
            context = context,
            title = dto.title,
            message = dto.description,
            notificationId = if (dto.id > 0) dto.id else System.currentTimeMillis(),
            type = dto.type
        )
    }

    /**
     * Enregistre l'ID de la notification comme affichée (Anti-Duplication).
     */
    fun markNotificationAsShown(context: Context, id: Long) {
        val prefs = context.getSharedPreferences(PREFS_NOTIFS, Context.MODE_PRIVATE)
        // The returned set must not be changed in place, so it is copied, extended and written
        // back whole.
        val shownSet = prefs.getStringSet("shown_ids", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        shownSet.add(id.toString())
        // apply writes asynchronously, but later reads in the same process see the new set at
        // once; entries are only removed by clearNotificationHistory.
        prefs.edit().putStringSet("shown_ids", shownSet).apply()
    }

    /**
     * Vérifie si une notification avec cet ID a déjà été enregistrée comme affichée.
     */
    fun isNotificationAlreadyShown(context: Context, id: Long): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NOTIFS, Context.MODE_PRIVATE)
        val shownSet = prefs.getStringSet("shown_ids", emptySet()) ?: emptySet()
        // Checks the full Long id as a string, not the reduced notify id, so callers must pass the
        // original id.
        return shownSet.contains(id.toString())
    }

    /**
     * Supprime l'historique des notifications affichées et annule toutes les notifications
     */
    fun clearNotificationHistory(context: Context) {
        try {
            val prefs = context.getSharedPreferences(PREFS_NOTIFS, Context.MODE_PRIVATE)
            // clear removes every key in this file, including shown_ids; cancelAll removes all of
            // this app's posted notifications, not just this channel's.
            prefs.edit().clear().apply()
            NotificationManagerCompat.from(context).cancelAll()
        } catch (_: Exception) {}
    }
}
