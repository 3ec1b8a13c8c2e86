/*
 * Saves one notification DTO as a local entity, then shows it as a push notification when the
 * repository has a context. The insert always runs before the display.
 */
package com.example.data.repository

import com.example.data.local.NotificationEntity
import com.example.data.model.NotificationDto
import com.example.util.CashPayNotificationHelper

internal class CashPayNotificationSaver(
    private val repository: CashPayRepository,
    private val dto: NotificationDto
) {
    suspend fun invokeSuspend() {
        // Null title, description, timestamp and type fall back to fixed defaults. Id, read flag
        // and link are copied unchanged.
        repository.dao.insertNotification(
            NotificationEntity(
                id = dto.id,
                title = dto.title ?: "Notification Walletly",
                description = dto.description ?: "",
                timestamp = dto.timestamp ?: "",
                read = dto.read,
                type = dto.type ?: "general",
                link = dto.link
            )
        )
        // With a null context, the notification is stored but no push is shown.
        repository.context?.let {
            CashPayNotificationHelper.showPushNotification(it, dto)
        }
    }
}
